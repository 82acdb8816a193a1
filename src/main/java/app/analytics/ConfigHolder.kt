package app.analytics

import android.content.Context
import app.util.AppUtils
import com.drarotor.app.R
import org.json.JSONObject
import java.io.File
import java.io.IOException

/** Holds the runtime-config store; UpdateTask locks on it while it stages a payload. */
object ConfigHolder {
    val store = RuntimeConfigStore()
}

/**
 * The active runtime config and the one staged for the next start, kept in one file
 * (`no_backup/runtime_config.json`). The built-in config (res/raw/runtime_config.json, revision 0)
 * is active until one is staged.
 */
class RuntimeConfigStore {
    var initialized = false
    var available = false
    var lastPayload: String? = null
    var lastResult: String? = null
    var pendingConfig: ConfigSnapshot? = null
    lateinit var activeConfig: ConfigSnapshot
    private var file: File? = null

    /**
     * Reads the stored configs; a config staged before this start becomes the active one. A file
     * that can't be read leaves the built-in config active and the store unavailable for staging.
     */
    fun load(context: Context) = synchronized(this) {
        val builtIn = context.resources.openRawResource(R.raw.runtime_config).bufferedReader().use { it.readText() }
        activeConfig = AppUtils.parseRuntimeConfig(builtIn, true)
        pendingConfig = null
        lastPayload = null
        lastResult = null
        val stored = File(context.noBackupFilesDir, "runtime_config.json")
        file = stored
        available = try {
            if (stored.exists()) {
                val json = JSONObject(stored.readText())
                val staged = json.optString("pending").takeIf { it.isNotEmpty() }
                activeConfig = AppUtils.parseRuntimeConfig(staged ?: json.getString("active"), true)
                if (staged != null) write(activeConfig, null) else true
            } else {
                true
            }
        } catch (e: Exception) {
            reportEvent("runtime_store_unreadable")
            false
        }
        initialized = true
    }

    fun reportEvent(name: String) {
        AnalyticsLogger.warn(name)
    }

    /** Stores the active config with the staged one; false when the file can't be written. */
    fun persist(active: ConfigSnapshot, pending: ConfigSnapshot): Boolean = write(active, pending)

    private fun write(active: ConfigSnapshot, pending: ConfigSnapshot?): Boolean {
        val target = file ?: return false
        val json = JSONObject().put("active", active.rawConfig)
        if (pending != null) json.put("pending", pending.rawConfig)
        val temp = File(target.path + ".tmp")
        return try {
            temp.writeText(json.toString())
            temp.renameTo(target)
        } catch (e: IOException) {
            false
        }
    }
}
