// Stand-in for results.ResultDispatcher, renamed google_sign_in plugin helpers: send() hands a result to
// its callback.
package results

import callbacks.SignInCallback

object ResultDispatcher {
    @JvmStatic
    fun send(callback: SignInCallback, result: Any?) = callback.onResult(result)
}
