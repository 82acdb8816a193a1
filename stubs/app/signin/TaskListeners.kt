// Stand-in for the google_sign_in plugin's task listeners of clearing a token and revoking access
// (renamed): success answers [null], failure the error.
package app.signin

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import replies.ReplyCallback

class ClearTokenListener(private val callback: ReplyCallback) : OnSuccessListener<Any?>, OnFailureListener {
    override fun onSuccess(result: Any?) = callback.onResult(null)
    override fun onFailure(e: Exception) = callback.error(e)
}

typealias RevokeAccessListener = ClearTokenListener
