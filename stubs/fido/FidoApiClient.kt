// Stand-in for fido.FidoApiClient, the FIDO2 API client (renamed): the service it is connected to.
package fido

class FidoApiClient(private val service: FidoServiceProxy) {
    fun getService(): FidoServiceProxy = service
}
