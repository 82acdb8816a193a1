/*
 * Resumes one coroutine continuation from whichever of three callback styles fires: credential
 * callbacks, Retrofit calls or Play services Tasks. Credential results and ClearCredentialError
 * errors resume it only while it is active, but the Retrofit and Task paths resume it without that
 * check.
 */
package credentials

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import exceptions.ClearCredentialError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class TaskContinuationListener(
    @JvmField val continuation: CancellableContinuation<Any?>,
) :
    CredentialCallback,
    Callback<Any?>,
    OnCompleteListener<Any> {
    override fun onResult(result: Any?) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    /**
     * Any error that is not a ClearCredentialError makes the cast throw ClassCastException instead
     * of resuming.
     */
    override fun onError(e: Any) {
        if (continuation.isActive) {
            continuation.resumeWithException(e as ClearCredentialError)
        }
    }

    override fun onFailure(call: Call<Any?>?, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>?, response: Response<Any?>) {
        // Resumes with response.body() only when response.isSuccessful holds. Otherwise it resumes with an
        // exception built from the whole response.
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    /**
     * A task exception takes priority over cancellation, and a cancelled task cancels the
     * continuation with no cause. task.result is read only when the task has neither.
     */
    override fun onComplete(task: Task<Any>) {
        task.exception?.let {
            continuation.resumeWithException(it)
            return
        }
        if (task.isCanceled) {
            continuation.cancel(null)
            return
        }

        continuation.resume(task.result)
    }
}
