// Stand-in for app.analytics.AnalyticsListener, a renamed analytics listener interface (the overrides ServiceHub gives).
package app.analytics

interface AnalyticsListener {
    fun onEvent(name: String?, value: String?, attributes: Map<*, *>?, source: String?)
    fun onConfigChanged(config: Map<*, *>?)
    fun onSessionId(sessionId: String?)
    fun onReset()
}
