// Stand-in for credentials.CredentialManagerCallback, the renamed androidx.credentials callback: the
// response or the error of a credential request.
package credentials

interface CredentialManagerCallback {
    fun onResult(result: Any?)

    fun onError(error: Any?)
}
