/*
 * Tracks the ids of recalled notifications and chat messages as one JSON array per namespace, in
 * the SharedPreferences file Flutter also uses. markRecalled appends an id, moving any existing
 * copy to the end, and keeps only the newest 100. consumeRecalled removes an id and reports
 * whether it was present, so each recall is acted on once. One lock covers both methods so their
 * read-modify-write cycles cannot interleave.
 */
package com.drarotor.app.push

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONException

object RecalledNotificationStore {
    private const val PREFS_NAME = "FlutterSharedPreferences"
    private const val MAX_ENTRIES = 100
    private val lock = Any()

    enum class Namespace(val prefsKey: String) {
        // The flutter. prefix follows the key form Flutter's shared_preferences plugin uses, so
        // Dart code can read these lists.
        GENERAL("flutter.recalled_general_notification_ids"),
        CHAT("flutter.recalled_chat_message_ids"),
    }

    fun markRecalled(context: Context, namespace: Namespace, id: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        synchronized(lock) {
            val ids = readIds(prefs, namespace.prefsKey)
                .filterNot { it == id }
                .toMutableList()
            ids.add(id)

            val bounded = if (ids.size > MAX_ENTRIES) {
                // e.g. with 101 ids the list keeps indexes 1 to 100, dropping the oldest.
                ids.subList(ids.size - MAX_ENTRIES, ids.size)
            } else {
                ids
            }

            prefs.edit().putString(namespace.prefsKey, JSONArray(bounded).toString()).apply()
        }
    }

    fun consumeRecalled(context: Context, namespace: Namespace, id: String): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return synchronized(lock) {
            val ids = readIds(prefs, namespace.prefsKey)
                .toMutableList()

            val removed = ids.remove(id)
            if (removed) {
                prefs.edit().putString(namespace.prefsKey, JSONArray(ids).toString()).apply()
            }

            removed
        }
    }

    private fun readIds(prefs: SharedPreferences, key: String): List<String> {
        val raw = prefs.getString(key, "[]") ?: "[]"
        return try {
            val array = JSONArray(raw)
            (0 until array.length()).map { array.getString(it) }
        } catch (_: JSONException) {
            // Unparseable data is reset to an empty array so that later reads succeed.
            prefs.edit().putString(key, "[]").apply()
            emptyList()
        }
    }
}
