// Stand-in for app.ads.PollOutcome, FlagsCallback and PreferenceListener, renamed ads SDK pieces of the
// preference watcher: the watched groups parsed from the flag's JSON (group -> its keys), the callback
// that keeps the watched keys' current values, and the listener that hands a group's changes to the
// watcher's callbacks.
package app.ads

import android.content.SharedPreferences
import org.json.JSONObject

class PollOutcome {
    companion object {
        // The ads SDK's main-thread handler.
        @JvmField
        val handler = SafeHandler(android.os.Looper.getMainLooper(), 0)

        @JvmStatic
        fun parseMap(json: String): HashMap<String, List<String>> {
            val map = HashMap<String, List<String>>()
            val root = JSONObject(json)
            for (group in root.keys()) {
                val keys = root.optJSONArray(group)
                map[group] = if (keys == null) emptyList() else List(keys.length()) { keys.getString(it) }
            }
            return map
        }
    }
}

class FlagsCallback(private val flags: HashMap<*, *>) {
    val values = HashMap<String, Any?>()

    fun onPreferenceChanged(group: String, preferences: SharedPreferences, key: String?) {
        val keys = flags[group] as List<*>? ?: return
        if (key != null && key in keys) {
            synchronized(values) { values["$group/$key"] = preferences.all[key] }
        }
    }
}

class PreferenceListener(private val watcher: PreferenceWatcher, private val group: String) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        val callbacks = synchronized(watcher) { ArrayList(watcher.callbacks) }
        for (callback in callbacks) {
            (callback as FlagsCallback).onPreferenceChanged(group, preferences, key)
        }
    }
}
