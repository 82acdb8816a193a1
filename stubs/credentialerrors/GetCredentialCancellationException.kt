// Stand-in for credentialerrors.GetCredentialCancellationException, a renamed androidx.credentials exception.
package credentialerrors

class GetCredentialCancellationException(message: String? = null) : GetCredentialException(message)
