// Stand-in for analyticsbridge.AnalyticsBridgeImpl, Firebase's AnalyticsConnectorImpl (renamed): keeps each logged
// event (origin, name, parameters) in order.
package analyticsbridge

import android.os.Bundle

class AnalyticsBridgeImpl : AnalyticsBridge {
    @JvmField
    val events = ArrayList<Triple<String, String, Bundle>>()

    fun logEvent(origin: String, name: String, params: Bundle) {
        synchronized(events) { events.add(Triple(origin, name, params)) }
    }
}
