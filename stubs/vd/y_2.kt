// Stand-in for vd.y_2, Mixpanel's (R8-named) persistent identity: i whether it is loaded, g() loads it, l the
// distinct id, n whether a distinct id was persisted, n() persists it.
package vd

import android.content.SharedPreferences

class y_2(private val prefs: SharedPreferences) {
    @JvmField
    var i: Boolean = false

    @JvmField
    var l: String? = null

    @JvmField
    var n: Boolean = false

    fun g() {
        l = prefs.getString("events_distinct_id", null)
        n = prefs.getBoolean("had_persisted_distinct_id", false)
        i = true
    }

    fun n() {
        prefs.edit().putString("events_distinct_id", l).putBoolean("had_persisted_distinct_id", true).apply()
        n = true
    }
}
