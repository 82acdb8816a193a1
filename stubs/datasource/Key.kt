// Stand-in for media3's DataSpec (renamed): the URI a source opens.
package datasource

import android.net.Uri

class Key(@JvmField val uri: Uri)
