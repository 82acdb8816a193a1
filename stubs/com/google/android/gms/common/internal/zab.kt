// Stand-in for com.google.android.gms.common.internal.zab, an R8-named parcelable request of Play services (play-services-base is not on the class path): its fields, parcelled.
package com.google.android.gms.common.internal

import android.os.Bundle
import android.os.Parcel

class zab(@JvmField val data: Bundle) {
    fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(data)
    }
}
