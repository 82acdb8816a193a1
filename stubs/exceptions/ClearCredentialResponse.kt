// Stand-in for exceptions.ClearCredentialResponse, the renamed androidx.credentials ClearCredentialUnknownException.
package exceptions

class ClearCredentialResponse(message: String?) : ClearCredentialError(message)
