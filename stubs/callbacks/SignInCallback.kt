// Stand-in for callbacks.SignInCallback, the renamed reply callback of the google_sign_in plugin.
package callbacks

fun interface SignInCallback {
    fun onResult(result: Any?)
}
