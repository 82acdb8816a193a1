package app.core

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.drarotor.app.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * Holds the share that arrived while Flutter had no listener, in memory and in share_intent_prefs
 * so it survives a restart, and copies shared content into the app's cache.
 */
class ShareIntentHandler(val activity: MainActivity) {

    var pendingShareData: Map<String, Any?>? = null

    private val prefs
        get() = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns the pending share once: the in-memory copy, else the persisted one. Both are cleared.
     */
    fun takePendingShareData(): Map<String, Any?>? {
        val data = pendingShareData ?: prefs.getString(KEY_PENDING, null)?.let { fromJson(it) }
        pendingShareData = null
        prefs.edit().remove(KEY_PENDING).apply()
        return data
    }

    fun storePendingShareData(data: Map<String, Any?>) {
        pendingShareData = data
        prefs.edit().putString(KEY_PENDING, JSONObject(data).toString()).apply()
        Log.d(TAG, "Stored pending share data: ${data["type"]}")
    }

    /**
     * Copies the content behind the uri into cache/shared_media and returns the file's path, or
     * null when it cannot be read.
     */
    fun saveToTempFile(uri: Uri, mimeType: String): String? {
        return try {
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                ?: mimeType.substringAfter('/', "bin")
            val dir = File(activity.cacheDir, "shared_media").apply { mkdirs() }
            val file = File(dir, "share_${UUID.randomUUID()}.$extension")
            val input = activity.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            Log.e(TAG, "Could not copy shared content from $uri", e)
            null
        }
    }

    fun createShareData(
        type: String,
        paths: List<String>? = null,
        text: String? = null,
        url: String? = null
    ): Map<String, Any?> = mapOf("type" to type, "paths" to paths, "text" to text, "url" to url)

    private fun fromJson(json: String): Map<String, Any?>? = try {
        val obj = JSONObject(json)
        val paths = obj.optJSONArray("paths")?.let { array: JSONArray -> List(array.length()) { array.getString(it) } }
        createShareData(
            type = obj.getString("type"),
            paths = paths,
            text = if (obj.isNull("text")) null else obj.getString("text"),
            url = if (obj.isNull("url")) null else obj.getString("url")
        )
    } catch (e: Exception) {
        Log.e(TAG, "Discarding unreadable pending share data", e)
        null
    }

    companion object {
        private const val TAG = "ShareIntentHandler"
        private const val PREFS_NAME = "share_intent_prefs"
        private const val KEY_PENDING = "pending_share_data"
    }
}
