/*
 * Lets one suspended coroutine continuation be resumed either by credential callbacks or by
 * Retrofit callbacks. Credential results are cast to GetCredentialResult and errors to
 * GetCredentialError, and they resume only while the continuation is active. Retrofit failures and
 * raw Response objects resume it unconditionally.
 */
package credentials

import exceptions.GetCredentialError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContinuationResultListener(
    @JvmField val continuation: CancellableContinuation<Any?>,
) :
    CredentialCallback,
    Callback<Any?> {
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

    override fun onFailure(call: Call<Any?>?, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>?, response: Response<Any?>) {
        continuation.resume(response)
    }
}
