// Stand-in for M0.d_2, the R8 name of androidx.core's ContentInfoCompat builder below API 31: clip (b), source (c).
package M0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

class d_2 : c_2 {
    @JvmField
    var b: ClipData? = null

    @JvmField
    var c: Int = 0

    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun c(linkUri: Uri?) {
        this.linkUri = linkUri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build(): ContentInfo = ContentInfo.Builder(b!!, c).setLinkUri(linkUri).setExtras(extras).build()
}
