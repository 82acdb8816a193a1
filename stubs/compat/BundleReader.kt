// Stand-in for compat.BundleReader, a renamed API 33 helper that reads the profile picture Uri from a
// Google ID token credential's bundle.
package compat

import android.net.Uri
import android.os.Bundle

object BundleReader {
    @JvmStatic
    fun readProfilePictureUri(data: Bundle): Any? =
        data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri::class.java)
}
