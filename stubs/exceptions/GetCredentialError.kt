// Stand-in for exceptions.GetCredentialError, the renamed androidx.credentials GetCredentialException.
package exceptions

open class GetCredentialError(message: String? = null) : Exception(message)
