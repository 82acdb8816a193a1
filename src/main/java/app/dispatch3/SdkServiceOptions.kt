package app.dispatch3

/** The ads SDK's remote-service options: the factory its service is built with. */
class SdkServiceOptions(@JvmField val factory: (android.content.Context) -> SdkService) {
    companion object {
        @JvmField
        val instance = SdkServiceOptions { LocalSdkService() }
    }

    /** The service when Play services can't be had: keeps each payload it is sent. */
    class LocalSdkService : SdkService {
        val sent = ArrayList<Any?>()

        override fun send(payload: Any?) {
            synchronized(sent) { sent.add(payload) }
        }
    }
}
