// Stand-in for credentialerrors.GetCredentialUnsupportedException, a renamed androidx.credentials exception.
package credentialerrors

class GetCredentialUnsupportedException(message: String? = null) : GetCredentialException(message)
