// Stand-in for Block Store's ClearRestoreCredentialRequest (play-services-auth-blockstore is not on the class path): its request bundle, parcelled.
package com.google.android.gms.auth.blockstore.restorecredential

import android.os.Bundle
import android.os.Parcel

class ClearRestoreCredentialRequest(@JvmField val requestBundle: Bundle) {
    fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(requestBundle)
    }
}
