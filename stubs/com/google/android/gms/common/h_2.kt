// Stand-in for Play services' GooglePlayServicesUtilLight (R8 name): the Play services version code.
package com.google.android.gms.common

object h_2 {
    @JvmField
    val GOOGLE_PLAY_SERVICES_VERSION_CODE: Int = com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
}
