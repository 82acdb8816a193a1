// Stand-in for exceptions.ClearCredentialError, the renamed androidx.credentials ClearCredentialException.
package exceptions

open class ClearCredentialError(message: String? = null) : Exception(message)
