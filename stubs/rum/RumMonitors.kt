// Stand-in for Datadog's GlobalRumMonitor (renamed): one monitor per SDK core, which records the actions it is told to stop.
package rum

object RumMonitors {
    class Monitor {
        val stoppedActions = ArrayList<Triple<Any?, String, Map<String, Any?>>>()

        fun stopAction(action: Any?, name: String, attributes: Map<String, Any?>) {
            stoppedActions.add(Triple(action, name, attributes))
        }
    }

    private val monitors = HashMap<Any?, Monitor>()

    @JvmStatic
    fun get(sdkCore: Any?): Monitor = synchronized(monitors) { monitors.getOrPut(sdkCore) { Monitor() } }
}
