/*
 * Serves a Flutter method-channel call in two hops. Mode 0 runs selectState on whatever thread
 * runs it, then posts a mode 1 task to SdkConstants.mainHandler, which sends the reply to the
 * Result. selectState holds the ConfigHolder.store lock while it classifies a payload and records
 * the outcome.
 */
package app.analytics

import io.flutter.plugin.common.MethodChannel
import app.util.AppUtils
import org.json.JSONException

// Mode 0 applies a runtime config payload and posts its state back; mode 2 reports a capture failure,
// every other mode reports success with the value.
class UpdateTask(
    private val callback: MethodChannel.Result,
    private val value: String,
    private val mode: Int,
) : Runnable {
    constructor(callback: MethodChannel.Result, value: String) : this(callback, value, 0)

    override fun run() {
        when (mode) {
            0 -> {
                val state = selectState()
                SdkConstants.mainHandler.post(UpdateTask(callback, state, 1))
            }
            1 -> callback.success(value)
            2 -> callback.error("capture_failed", value, null)
            else -> callback.success(value)
        }
    }

    fun selectState(): String {
        val store = ConfigHolder.store
        synchronized(store) {
            // Throws IllegalStateException on an uninitialized store; "unavailable" is returned
            // without being cached.
            check(store.initialized)
            if (!store.available) return "unavailable"
            // Repeating the last payload string returns the cached result without reparsing; each
            // branch that sets lastPayload also sets lastResult, which the !! relies on.
            if (value == store.lastPayload) return store.lastResult!!
            val config = try {
                AppUtils.parseRuntimeConfig(value, false)
            } catch (exception: IllegalArgumentException) {
                store.reportEvent("runtime_update_invalid")
                store.lastPayload = value
                store.lastResult = "invalid"
                return "invalid"
            } catch (exception: JSONException) {
                store.reportEvent("runtime_update_invalid")
                store.lastPayload = value
                store.lastResult = "invalid"
                return "invalid"
            }
            // A pending config takes precedence, so each new payload is checked against the newest
            // accepted version.
            val current = store.pendingConfig ?: store.activeConfig
            return when {
                config.version < current.version -> {
                    store.lastPayload = value
                    store.lastResult = "older"
                    "older"
                }
                config.version == current.version -> {
                    if (config.rawConfig == current.rawConfig) {
                        store.lastPayload = value
                        store.lastResult = "unchanged"
                        "unchanged"
                    } else {
                        store.reportEvent("runtime_revision_conflict")
                        store.lastPayload = value
                        store.lastResult = "conflict"
                        "conflict"
                    }
                }
                else -> {
                    // Example: with v5 active, v6 pending and a v7 payload, v7 is persisted
                    // alongside v5 and replaces v6 as pending. A failed write leaves lastPayload
                    // unchanged, so resending the payload retries.
                    if (!store.persist(store.activeConfig, config)) return "write_failed"
                    store.pendingConfig = config
                    store.lastPayload = value
                    store.lastResult = "pending"
                    "pending"
                }
            }
        }
    }
}
