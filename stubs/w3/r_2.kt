// Stand-in for w3.r_2, the R8 name of androidx.webkit's WebView provider factory: supported features (b()) and
// the boundary objects, cast to their support-library interfaces.
package w3

import android.webkit.WebView
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

interface r_2 {
    fun b(): Array<String?>

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface

    fun getStatics(): StaticsBoundaryInterface

    fun createWebView(view: WebView?): WebViewProviderBoundaryInterface

    fun getProfileStore(): ProfileStoreBoundaryInterface
}
