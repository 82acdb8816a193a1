// Stand-in for Play services' GoogleApiAvailabilityLight accessor (R8 name): b is its instance.
package com.google.android.gms.common

import com.google.android.gms.common.GoogleApiAvailabilityLight

object e_2 {
    @JvmField
    val b: GoogleApiAvailabilityLight = GoogleApiAvailabilityLight.getInstance()
}
