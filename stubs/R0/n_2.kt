// Stand-in for R0.n_2, androidx.credentials' (R8-named) CredentialManagerCallback: the result, or c(error).
package R0

interface n_2 {
    fun onResult(result: Any?)

    fun c(e: Throwable)
}
