// Stand-in for piphost.InAppHost, CleverTap's renamed picture-in-picture host: its callbacks bridge (notification,
// listener, controller, logger) and the messages handed to it.
package piphost

import pip.InAppMessage

class InAppHost(@JvmField val bridge: Bridge) {
    class Bridge(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?)

    @JvmField
    val messages = ArrayList<InAppMessage>()

    fun onMessage(message: InAppMessage) {
        messages.add(message)
    }
}
