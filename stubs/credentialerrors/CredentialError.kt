// Stand-in for credentialerrors.CredentialError, a renamed androidx.credentials get-credential error.
package credentialerrors

open class CredentialError(message: String? = null) : Exception(message)
