// Stand-in for credentialerrors.GetCredentialException, the renamed androidx.credentials exception.
package credentialerrors

open class GetCredentialException(message: String? = null) : Exception(message)
