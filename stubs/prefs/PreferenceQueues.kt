// Stand-in for Firebase Messaging's SharedPreferencesQueue (renamed): the topic operations kept in preferences,
// comma separated under "topic_operation_queue", with the executor that writes them.
package prefs

import android.content.SharedPreferences
import java.util.ArrayDeque
import java.util.concurrent.Executor

class PreferenceQueue(@JvmField val preferences: SharedPreferences, @JvmField val executor: Executor) {
    @JvmField val items = ArrayDeque<String>()
}

object PreferenceQueues {
    @JvmStatic
    fun create(preferences: SharedPreferences, executor: Executor): PreferenceQueue {
        val queue = PreferenceQueue(preferences, executor)
        preferences.getString("topic_operation_queue", "")!!.split(",").filter { it.isNotEmpty() }.forEach { queue.items.add(it) }
        return queue
    }
}
