// Stand-in for appcompat's WindowCallbackWrapper (renamed): a Window.Callback passing every call to the wrapped one.
package delegates

import android.view.Window

open class CallbackDelegate(private val wrapped: Window.Callback) : Window.Callback by wrapped
