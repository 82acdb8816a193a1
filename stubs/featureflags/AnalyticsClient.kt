// Stand-in for featureflags.AnalyticsClient, MixpanelAPI (renamed): keeps each tracked event with its properties.
package featureflags

import org.json.JSONObject

class AnalyticsClient : FlagDelegate {
    @JvmField
    val tracked = ArrayList<Pair<String, JSONObject?>>()

    fun track(event: String, properties: JSONObject?) {
        synchronized(tracked) { tracked.add(event to properties) }
    }
}
