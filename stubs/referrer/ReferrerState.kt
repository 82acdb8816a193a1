// Stand-in for CleverTap's install referrer state (renamed): the settings, executors, config and the referrer read.
package referrer

class ReferrerState(@JvmField val settings: Any, @JvmField val executors: Any, @JvmField val config: Any) {
    @JvmField
    var referrer: String? = null
}
