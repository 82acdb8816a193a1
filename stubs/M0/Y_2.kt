// Stand-in for M0.Y_2, the R8 name of androidx.core's ViewCompat: j hands content to the view's receiver.
package M0

import android.view.ContentInfo
import android.view.View

object Y_2 {
    @JvmStatic
    fun j(view: View, payload: ContentInfo): ContentInfo? = view.performReceiveContent(payload)
}
