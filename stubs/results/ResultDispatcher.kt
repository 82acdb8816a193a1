// Stand-in for results.ResultDispatcher, renamed google_sign_in plugin helpers: send() hands a result to
// its callback; resuming a waiting coroutine with a value or an error.
package results

import callbacks.SignInCallback
import kotlin.coroutines.Continuation

object ResultDispatcher {
    @JvmStatic
    fun send(callback: SignInCallback, result: Any?) = callback.onResult(result)

    @JvmStatic
    fun resumeWithValue(value: Any?, continuation: Continuation<Any?>) = continuation.resumeWith(Result.success(value))

    @JvmStatic
    fun resumeWithError(continuation: Continuation<Any?>, error: Throwable?) =
        continuation.resumeWith(Result.failure(error ?: IllegalStateException("operation failed")))
}
