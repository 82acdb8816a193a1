/*
 * Gathers device identifiers once into shared maps and later merges them into one JSON object.
 * collectIdentifiers must run first: it fills basicInfo and extraInfo, using error entries when a
 * lookup fails, and sets dataProvider. collectInfo then copies both maps and waits for that
 * provider.
 */
package device

import android.app.Activity
import android.provider.Settings

import hg.F_2

import kotlinx.coroutines.Deferred

import org.json.JSONObject

object DeviceIdentifiers {

    @JvmField var basicInfo: Map<String, String> = emptyMap()

    @JvmField var extraInfo: Map<String, String> = emptyMap()

    @JvmField var dataProvider: Deferred<Map<String, String>>? = null



    private fun JSONObject.putAll(map: Map<String, String>) {
        map.forEach { (key, value) ->
            this.put(key, value)
        }
    }

    fun putAllInto(json: JSONObject, map: Map<String, String>) = json.putAll(map)

    // Merges the collected identifiers, waiting for the pending provider if one was started.
    suspend fun collectInfo(): JSONObject {
        val json = JSONObject()
        json.putAll(basicInfo)
        json.putAll(extraInfo)
        val extra = dataProvider ?: return json
        // Provider entries are put last, so on a duplicate key they overwrite the same key from
        // basicInfo or extraInfo.
        json.putAll(extra.await())

        return json
    }

    suspend fun collectIdentifiers(activity: Activity) {
       // Both fallback branches also produce non-empty maps, so any call that has completed makes
       // later calls return here.
       if (basicInfo.isNotEmpty()) return

        val contentResolver = activity.contentResolver
        basicInfo = runCatching {
            // The !! turns a null id into an exception, so a missing id also ends up in the
            // androidIdError fallback.
            mapOf("androidId" to Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)!!)
         }.getOrElse {
            mapOf("androidIdError" to "Failed to fetch android id")
        }
        extraInfo = runCatching {
            EventDatabaseHelper.fetchMediaDrmId()
        }.getOrElse {
            mapOf("mediaIdError" to "Failed to fetch media drm id")
        }


        dataProvider = F_2.z(mediaDrmCollector(activity))
    }
}
