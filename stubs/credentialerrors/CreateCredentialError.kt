// Stand-in for credentialerrors.CreateCredentialError, a renamed androidx.credentials create-credential error.
package credentialerrors

open class CreateCredentialError(message: String? = null) : Exception(message)
