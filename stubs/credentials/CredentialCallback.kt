// Stand-in for credentials.CredentialCallback, the renamed androidx.credentials CredentialManagerCallback.
package credentials

interface CredentialCallback {
    fun onResult(result: Any?)

    fun onError(e: Any)
}
