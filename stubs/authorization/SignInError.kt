// Stand-in for authorization.SignInError, the renamed google_sign_in plugin failure result.
package authorization

data class SignInError(val code: SignInErrorCode, val message: String?, val details: Any?)
