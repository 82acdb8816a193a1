// Stand-in for store.InAppStore, CleverTap's renamed in-app store: its preferences, crypt handler and the cached
// in-app lists read from them.
package store

import android.content.SharedPreferences

class InAppStore(@JvmField val preferences: Preferences, @JvmField val cryptHandler: Any?) {
    @JvmField
    var delayedInAppNotifs: List<org.json.JSONObject>? = null

    @JvmField
    var inAppNotifs: List<org.json.JSONObject>? = null

    class Preferences(private val prefs: SharedPreferences) {
        fun readString(key: String, default: String): String? = prefs.getString(key, default)
    }
}
