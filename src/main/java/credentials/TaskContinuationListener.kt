package credentials

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import exceptions.ClearCredentialError
import kh.P_2
import kh.d_2
import kh.f_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TaskContinuationListener(
    @JvmField val continuation: CancellableContinuation<Any?>,
) :
    CredentialCallback,
    f_2<Any?>,
    OnCompleteListener<Any> {
    override fun onResult(result: Any?) {
        // Results are only delivered while the continuation is still active. Anything arriving
        // after it has completed or been cancelled is dropped.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onError(e: Any) {
        if (continuation.isActive) {
            continuation.resumeWithException(e as ClearCredentialError)
        }
    }

    override fun d(call: d_2<Any?>?, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun e(call: d_2<Any?>?, response: P_2<Any?>) {
        // Resumes with response.b only when response.a.d() holds. Otherwise it resumes with an
        // exception built from the whole response.
        if (response.a.d()) {
            continuation.resume(response.b)
        } else {
            continuation.resumeWithException(kh.n_2(response))
        }
    }

    /**
     * The checks run in this order because Task.getResult throws on a failed or cancelled task.
     * task.result is read only after both cases have returned.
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
