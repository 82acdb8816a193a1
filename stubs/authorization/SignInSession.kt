// Stand-in for authorization.SignInSession, the renamed google_sign_in plugin state: the current activity
// and the callback waiting for an authorization activity result.
package authorization

import android.app.Activity
import callbacks.SignInCallback

open class SignInSession(@JvmField var activity: Activity?) {
    @JvmField
    var pendingCallback: SignInCallback? = null
}
