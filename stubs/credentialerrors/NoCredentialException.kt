// Stand-in for credentialerrors.NoCredentialException, a renamed androidx.credentials exception.
package credentialerrors

class NoCredentialException(message: String? = null) : GetCredentialException(message)
