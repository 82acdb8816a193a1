// Stand-in for signin.SignInError, the renamed failure result of the credential-manager sign-in plugin.
package signin

data class SignInError(val code: ErrorCode, val message: String?, val details: Any?)
