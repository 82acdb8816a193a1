// Stand-in for credentialresult.ClearCredentialError, a credential controller's failure (renamed).
package credentialresult

class ClearCredentialError(message: String?) : Exception(message)
