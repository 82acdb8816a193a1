package credentials

import exceptions.GetCredentialError
import kh.P_2
import kh.d_2
import kh.f_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ContinuationResultListener(
    @JvmField val continuation: CancellableContinuation<Any?>,
) :
    CredentialCallback,
    f_2<Any?> {
    override fun onResult(result: Any?) {
        if (continuation.isActive) {
            continuation.resume(result as GetCredentialResult)
        }
    }

    override fun onError(e: Any) {
        if (continuation.isActive) {
            continuation.resumeWithException(e as GetCredentialError)
        }
    }

    override fun d(call: d_2<Any?>?, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    /**
     * Unlike TaskContinuationListener, the whole response is passed on as is, with no success
     * check and no isActive guard.
     */
    override fun e(call: d_2<Any?>?, response: P_2<Any?>) {
        continuation.resume(response)
    }
}
