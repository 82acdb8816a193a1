// Stand-in for an R8-merged OnCompleteListener (one kind per library lambda), built as e_2(kind, a, b).
// Kind 7 is the in_app_update plugin's listener on a started update flow: a = the update session,
// b = the token of the flow it was started for; it answers the session's pending call.
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import android.app.Activity
import appupdate.AppUpdateHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class e_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            7 -> {
                val session = a as AppUpdateHandler
                if (session.destroyed || session.activeUpdate !== b) return
                session.activeUpdate = null
                if (!task.isSuccessful) {
                    session.fail("UPDATE_FAILED", task.exception?.message)
                    return
                }
                if (task.result != Activity.RESULT_OK) {
                    session.fail("UPDATE_CANCELLED", "Update flow ended with result ${task.result}")
                    return
                }
                val result = session.pendingResult
                session.pendingResult = null
                result?.success("started")
            }
            else -> throw UnsupportedOperationException("e_2 kind $kind")
        }
    }
}
