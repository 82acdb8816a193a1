// Stand-in for Block Store's restore-credential client (renamed): hands out its service proxy.
package blockstore

class RestoreCredentialClient(private val service: RestoreCredentialServiceProxy) {
    fun getService(): Any = service
}
