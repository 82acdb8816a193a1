// Stand-in for O0.g_2, the R8 name of androidx.core's InputContentInfoCompat over the platform InputContentInfo:
// d() asks for permission, i() unwraps, b() the content URI, e() the link URI.
package O0

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class g_2(private val info: InputContentInfo) {
    val description: ClipDescription get() = info.description

    fun d() = info.requestPermission()

    fun i(): Any = info

    fun b(): Uri = info.contentUri

    fun e(): Uri? = info.linkUri
}
