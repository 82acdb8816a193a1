// Stand-in for app.signin.SignInException, the renamed google_sign_in plugin error with a code.
package app.signin

class SignInException(val code: Any?, val errorMessage: String?) : RuntimeException(errorMessage)
