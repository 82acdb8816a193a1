// Stand-in for a renamed ad SDK facade: loads an ad request through its loader and keeps when it last loaded.
package app.inbox

import app.requests.AdRequest

class AdSdk(private val loader: suspend (AdRequest) -> Any?) {
    /** When the SDK last loaded, in ms (0 after a user switch). */
    class Timing {
        @JvmField
        var lastTime = 0L
    }

    @JvmField
    val timing = Timing()

    suspend fun load(request: AdRequest): Any? {
        timing.lastTime = System.currentTimeMillis()
        return loader(request)
    }
}
