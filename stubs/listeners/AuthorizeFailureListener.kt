// Stand-in for listeners.AuthorizeFailureListener, the google_sign_in plugin's failure listener of an
// authorization (an R8-merged lambda, built with its kind): the failure answers AuthorizeFailure.
package listeners

import app.signin.AuthorizeFailure
import app.signin.AuthorizeFailureType
import com.google.android.gms.tasks.OnFailureListener
import replies.ReplyCallback
import results.ResultDispatcher

class AuthorizeFailureListener(private val callback: ReplyCallback, @JvmField val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) =
        ResultDispatcher.send(callback, AuthorizeFailure(AuthorizeFailureType.API_EXCEPTION, e.message, null))
}
