// Stand-in for links.LinkConfig, a plugin's link settings (renamed): the base URI, unset until given.
package links

import android.net.Uri

object LinkConfig {
    @JvmField var baseUri: Uri? = null
}
