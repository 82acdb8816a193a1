// Stand-in for tc.c_2, an R8-named class in several roles: a Firebase registrar created once (c holds the shared
// instance); built with a dependency, a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent
// builds; and androidx.core's input content with its ContentInfoCompat builder from API 31 (b the input content info,
// O0.g_2; built from a clip and a source).
package tc

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

class c_2(@JvmField val kind: Int) : M0.c_2 {
    @JvmField
    var dependency: Any? = null

    @JvmField
    var b: Any? = null

    private var builder: ContentInfo.Builder? = null

    constructor(dependency: Any?, kind: Int) : this(kind) {
        this.dependency = dependency
    }

    constructor(clip: ClipData, source: Int) : this(-1) {
        builder = ContentInfo.Builder(clip, source)
    }

    override fun c(linkUri: Uri?) {
        builder!!.setLinkUri(linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        builder!!.setExtras(extras)
    }

    override fun build(): ContentInfo = builder!!.build()

    companion object {
        @JvmField var c: c_2? = null
    }
}
