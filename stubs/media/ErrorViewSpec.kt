// Stand-in for media.ErrorViewSpec, an in-app media error view's description (renamed): holds what it is given.
package media

import actions.ViewAction
import android.view.ViewGroup

class ErrorViewSpec(
    @JvmField val parent: ViewGroup, @JvmField val caption: String?, @JvmField val url: String,
    @JvmField val source: String?, @JvmField val placement: String?, @JvmField val retry: LoaderAction,
    @JvmField val retryEnabled: Boolean, @JvmField val message: String, @JvmField val click: ViewAction,
    @JvmField val dismiss: LoaderAction, @JvmField val report: LoaderAction
)
