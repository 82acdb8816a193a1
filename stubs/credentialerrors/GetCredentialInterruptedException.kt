// Stand-in for credentialerrors.GetCredentialInterruptedException, a renamed androidx.credentials exception.
package credentialerrors

class GetCredentialInterruptedException(message: String? = null) : GetCredentialException(message)
