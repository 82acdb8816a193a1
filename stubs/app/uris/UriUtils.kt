// Stand-in for app.uris.UriUtils, the Facebook SDK's renamed Utility.isWebUri: an http or https URI.
package app.uris

import android.net.Uri

object UriUtils {
    @JvmStatic
    fun isWebUri(uri: Uri?): Boolean {
        val scheme = uri?.scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }
}
