/*
 * Gives typed access to a fixed set of numbered measurement settings, builds a blank auth-log
 * Bundle, and merges JSON patches in which a marker string deletes values. Each shared ConfigFlag
 * instance holds a kind number, and its value getter uses that number to pick one lookup and cast
 * the result. The merge path runs from mergeObjects to mergeKey, which calls itself for arrays of
 * objects and hands other cases to applyDeletion or the context handler. The load-callback members
 * do nothing beyond returning a default action.
 */
package app.profile.diff

import android.os.Bundle
import app.bridge2.LoadErrorActions
import app.bridge2.LoaderCallback
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.R1_2
import com.google.android.gms.internal.measurement.T1_2
import com.google.android.gms.internal.measurement.a2_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.measurement.c2_2
import com.google.android.gms.internal.measurement.e1_2
import com.google.android.gms.internal.measurement.f1
import com.google.android.gms.internal.measurement.h1
import com.google.android.gms.internal.measurement.j2_2
import com.google.android.gms.internal.measurement.l2
import com.google.android.gms.internal.measurement.y1_2
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray
import org.json.JSONObject

/**
 * Any kind from 0 through 18 reads its own setting, and every other kind, including 19 and
 * negative numbers, falls to the else branch of value.
 */
class ConfigFlag(@JvmField val kind: Int) :
    JsonMerger, MergeListener, LoaderCallback<MediaLoadable>, ConfigListener, ValueSupplier<Any> {

    /**
     * Drops owner and keeps only kind, so two flags built with different owners but the same kind
     * behave the same.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    // Each branch first touches the flag registry, then reads the flag selected by kind.
    override val value: Any
        get() = when (kind) {
            // The cast after get() fixes the returned type, so a stored value of another type
            // throws ClassCastException instead of being converted.
            0 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.h(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get() as String
            }
            1 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.f(21600000L, "measurement.sgtm.batch.retry_max_wait", 43).get() as Long
            }
            2 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.f(1000L, "measurement.sgtm.upload.min_delay_after_broadcast", 49).get() as Long
            }
            3 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.f(3600000L, "measurement.upload.window_interval", 79).get() as Long
            }
            4 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.f(60000L, "measurement.alarm_manager.minimum_interval", 27).get() as Long
            }
            5 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.f(1800000L, "measurement.upload.retry_time", 77).get() as Long
            }
            6 -> {
                FlagRegistry.flags
                c1_2.b.get()
                (e1_2.a.f(200L, "measurement.audience.filter_result_max_count", 22).get() as Long).toInt()
            }
            7 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.h(7, "measurement.config.url_authority", "app-measurement.com").get() as String
            }
            8 -> {
                FlagRegistry.flags
                c1_2.b.get()
                (e1_2.a.f(50L, "measurement.experiment.max_ids", 21).get() as Long).toInt()
            }
            9 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.f(7200000L, "measurement.redaction.app_instance_id.ttl", 62).get() as Long
            }
            10 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.h(56, "measurement.rb.attribution.uri_authority", "google-analytics.com").get() as String
            }
            11 -> {
                FlagRegistry.flags
                c1_2.b.get()
                e1_2.a.h(13, "measurement.rb.attribution.event_params", "value|currency").get() as String
            }
            12 -> {
                FlagRegistry.flags
                c1_2.b.get()
                (e1_2.a.f(90L, "measurement.rb.attribution.client.min_time_after_boot_seconds", 55).get() as Long).toInt()
            }
            13 -> {
                FlagRegistry.flags
                c1_2.b.get()
                (e1_2.a.f(3000L, "measurement.rb.attribution.notify_app_delay_millis", 30).get() as Long).toInt()
            }
            14 -> {
                FlagRegistry.flags
                y1_2.b.a.a
                A1_2.a.get() as Boolean
            }
            15 -> {
                FlagRegistry.flags
                f1.b.a.a
                (h1.a.get() as Long).toInt()
            }
            16 -> {
                FlagRegistry.flags
                j2_2.b.a.a
                l2.a.get() as Boolean
            }
            17 -> {
                FlagRegistry.flags
                R1_2.b.get()
                T1_2.a.b(4, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get() as Boolean
            }
            18 -> {
                FlagRegistry.flags
                c1_2.b.get()
                (e1_2.a.f(100000L, "measurement.upload.max_events_per_day", 71).get() as Long).toInt()
            }
            else -> {
                a2_2.b.a.a
                c2_2.a.get() as Boolean
            }
        }

    /**
     * Returns the shared default action for every error, whatever the error count, so this class
     * never picks retry or abort for itself.
     */
    override fun onLoadError(loader: MediaLoadable, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): LoadErrorAction = LoadErrorActions.DEFAULT_ACTION

    /**
     * Cancel and completion events are ignored, and nothing is stored between loads.
     */
    override fun onLoadCanceled(loader: MediaLoadable, elapsedMs: Long, durationMs: Long, released: Boolean) {}
    override fun onLoadCompleted(loader: MediaLoadable, elapsedMs: Long, durationMs: Long) {}
    /**
     * There is one shared instance for each kind from 0 to 19, and callers should use these
     * instead of building new ones.
     */
    companion object {
        @JvmField val SGTM_BACKOFF_HTTP_CODES = ConfigFlag(0)
        @JvmField val SGTM_BATCH_RETRY_MAX_WAIT = ConfigFlag(1)
        @JvmField val SGTM_MIN_DELAY_AFTER_BROADCAST = ConfigFlag(2)
        @JvmField val UPLOAD_WINDOW_INTERVAL = ConfigFlag(3)
        @JvmField val ALARM_MANAGER_MINIMUM_INTERVAL = ConfigFlag(4)
        @JvmField val UPLOAD_RETRY_TIME = ConfigFlag(5)
        @JvmField val AUDIENCE_FILTER_RESULT_MAX_COUNT = ConfigFlag(6)
        @JvmField val CONFIG_URL_AUTHORITY = ConfigFlag(7)
        @JvmField val EXPERIMENT_MAX_IDS = ConfigFlag(8)
        @JvmField val REDACTION_APP_INSTANCE_ID_TTL = ConfigFlag(9)
        @JvmField val ATTRIBUTION_URI_AUTHORITY = ConfigFlag(10)
        @JvmField val ATTRIBUTION_EVENT_PARAMS = ConfigFlag(11)
        @JvmField val ATTRIBUTION_MIN_TIME_AFTER_BOOT = ConfigFlag(12)
        @JvmField val ATTRIBUTION_NOTIFY_APP_DELAY = ConfigFlag(13)
        @JvmField val FEATURE_ENABLED = ConfigFlag(14)
        @JvmField val FEATURE_COUNT = ConfigFlag(15)
        @JvmField val FEATURE_ACTIVE = ConfigFlag(16)
        @JvmField val ATTRIBUTION_SERVICE_MAX_TRIGGER_URIS = ConfigFlag(17)
        @JvmField val UPLOAD_MAX_EVENTS_PER_DAY = ConfigFlag(18)
        @JvmField val DEFAULT_ENABLED = ConfigFlag(19)

        @JvmStatic
        fun createLogBundle(loggerId: String): Bundle {
            val executor: ScheduledExecutorService = AuthEventLogger.executor
            return Bundle().apply {
                putLong("1_timestamp_ms", System.currentTimeMillis())
                putString("0_auth_logger_id", loggerId)
                putString("3_method", "")
                putString("2_result", "")
                putString("5_error_message", "")
                putString("4_error_code", "")
                putString("6_extras", "")
            }
        }
    }
    /**
     * A key that is missing from target is skipped, so a patch can change or delete only existing
     * entries and never adds new ones.
     */
    override fun mergeKey(target: JSONObject, key: String, sourceValue: Any, currentPath: String, changes: MutableMap<String, ChangeEntry>, context: JsonMergeHandler) {
        val currentValue = if (target.has(key)) target.get(key) else return

        // A marker string in the patch deletes the whole entry, whatever its current type.
        if (sourceValue is String && sourceValue == "__CLEVERTAP_DELETE__") {
            applyDeletion(target, key, currentValue, currentPath, changes)
            return
        }

        // When target and patch hold different kinds of value, for example an object against a
        // scalar, mergeKey returns with no change. Only array-to-array pairs are handled inside
        // this block.
        if (currentValue !is JSONObject || sourceValue !is JSONObject) {
            if (currentValue is JSONArray && sourceValue is JSONArray) {
                val sourceArray = sourceValue
                // An empty patch array leaves the current array untouched.
                if (sourceArray.length() != 0) {
                    val hasDeletions = (0 until sourceArray.length()).any {
                        val elem = sourceArray.opt(it); elem is String && elem == "__CLEVERTAP_DELETE__"
                    }
                    val hasObjects = (0 until sourceArray.length()).any {
                        sourceArray.opt(it) is JSONObject
                    }
                    // When a patch array holds markers, they delete elements by position. Any
                    // objects in that same patch are then not merged.
                    if (hasDeletions) {
                        val indicesToRemove = mutableListOf<Int>()
                        for (i in 0 until sourceArray.length()) {
                            val item = sourceArray.opt(i)
                            // A marker at an index past the end of the current array is ignored.
                            // For example, against a current array of length 3, a marker at index
                            // 5 deletes nothing.
                            if (item is String && item == "__CLEVERTAP_DELETE__" && i < currentValue.length()) {
                                indicesToRemove.add(i)
                            }
                        }
                        if (indicesToRemove.isNotEmpty()) {
                            var changed = false
                            val original = JsonArrayCopier.copy(currentValue)
                            // Removing an element shifts every later one down, so the removal
                            // order matters. With current [1,2,3] and markers at indices 0 and 2,
                            // removing index 2 before index 0 leaves [2], but removing index 0
                            // first would make index 2 out of range.
                            for (idx in CollectionUtils.sortedIndices(indicesToRemove, IndexOrdering.comparator)) {
                                val elem = currentValue.get(idx)
                                // Only scalar elements are removed here. A nested object or array
                                // at a marked index stays in place.
                                if (elem !is JSONObject && elem !is JSONArray) {
                                    currentValue.remove(idx)
                                    changed = true
                                }
                            }
                            if (changed) {
                                CredentialHolder.recordArrayChange(currentPath, original, currentValue, changes)
                                return
                            }
                        }
                    } else if (hasObjects) {
                        val original = JsonArrayCopier.copy(currentValue)
                        val indicesToRemove = mutableListOf<Int>()
                        var changed = false
                        // Elements are paired by position up to the shorter length, so any extra
                        // elements on either side are left alone.
                        val maxLen = minOf(sourceArray.length(), currentValue.length())
                        for (i in 0 until maxLen) {
                            val currObj = currentValue.get(i)
                            val srcObjRaw = sourceArray.get(i)
                            if (currObj is JSONObject && srcObjRaw is JSONObject) {
                                val srcIt = srcObjRaw.keys()
                                while (srcIt.hasNext()) {
                                    val k = srcIt.next()
                                    // The nested merge writes its changes into a throwaway map
                                    // with an empty path. Only the array-level before and after
                                    // pair below is recorded in changes.
                                    mergeKey(currObj, k, srcObjRaw.get(k), "", mutableMapOf(), MergeCallback(this, 0))
                                }
                                // An object that the patch emptied is marked for removal, so
                                // deleting every key of an element removes the element itself.
                                if (currObj.length() == 0) {
                                    indicesToRemove.add(i)
                                }
                                // This is set for every object pair, even when the merge changed
                                // nothing, so an array change is recorded whenever any position
                                // holds an object on both sides.
                                changed = true
                            }
                        }
                        for (idx in CollectionUtils.sortedIndices(indicesToRemove, IndexOrdering.comparator)) {
                            currentValue.remove(idx)
                        }
                        if (changed) {
                            CredentialHolder.recordArrayChange(currentPath, original, currentValue, changes)
                            return
                        }
                    } else {
                        // This branch is reached only for an array with no markers and no objects,
                        // and applyDeletion returns at once for arrays, so such a patch leaves the
                        // current value as it is.
                        applyDeletion(target, key, currentValue, currentPath, changes)
                    }
                }
            }
            return
        }

        val srcObj = sourceValue
        // For two objects, the merge goes through the context handler, which receives the current
        // object itself and may change it in place.
        context.mergeValue(currentValue, srcObj, currentPath, changes)
        // An object left with no keys after the merge is removed from its parent, so deletions
        // cascade upward one level each call.
        if (currentValue.length() == 0) {
            target.remove(key)
        }
    }

    /**
     * Every top-level key starts with an empty path and a new change map, so the changes are not
     * returned to the caller. Only target is changed.
     */
    override fun mergeObjects(target: JSONObject, source: JSONObject) {
        val it = source.keys()
        while (it.hasNext()) {
            val k = it.next()
            val v = source.get(k)
            mergeKey(target, k, v, "", mutableMapOf(), MergeCallback(this, 1))
        }
    }

    override fun applyDeletion(
        parent: JSONObject,
        key: String,
        value: Any,
        path: String,
        changes: MutableMap<String, ChangeEntry>
    ) {
        // Arrays are never removed here. An object is recorded leaf by leaf, a scalar as itself.
        if (value is JSONArray) {
            return
        }
        if (value is JSONObject) {
            CredentialHolder.recordObjectChange(value, path, changes)
        } else {
            // A scalar is recorded as its parsed old value with a null new value, which marks it
            // as removed, before the key is dropped.
            changes[path] = ChangeEntry(CredentialDataParser.parse(value), null)
        }
        // The key is removed only after its change has been recorded, so the recorded old value is
        // read while the entry still exists.
        parent.remove(key)
    }
}
