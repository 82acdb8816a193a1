// Stand-in for Play services' phone-number hint client (renamed): its service proxy.
package signin

import gmsbase.RemoteClient

class HintServiceClient(private val service: HintServiceProxy = HintServiceProxy()) : RemoteClient() {
    override fun getService(): Any = service
}
