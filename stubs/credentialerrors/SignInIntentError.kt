// Stand-in for credentialerrors.SignInIntentError, a renamed androidx.credentials sign-in intent error.
package credentialerrors

class SignInIntentError(message: String? = null) : CredentialError(message)
