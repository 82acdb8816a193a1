// Stand-in for M0.c_2, the R8 name of androidx.core's ContentInfoCompat.Builder: link URI (c), extras, build.
package M0

import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

interface c_2 {
    fun c(linkUri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): ContentInfo
}
