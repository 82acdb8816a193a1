/*
 * ConfigFlag2 is a multi-purpose object whose integer index picks its behaviour: the companion
 * holds twenty preset instances, and getValue reads one typed flag per index. applyOperation
 * merges one operation value into a JSONObject under a key and writes every resulting difference
 * into a caller-supplied changes map keyed by path. It hands object-on-object merges to a
 * JsonDiffer and array-on-array merges to applyArrayOperation. handlePushNotification stamps the
 * extras, looks up an SDK instance by account id and picks a standard or template renderer.
 * createPair opens two LocalPortChannels on adjacent ports and links them, while the cursor,
 * summary, hook and factory overrides return fixed or simple results.
 */
package app.profile.diff

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import base.BaseManager
import callbacks.Callback
import changes.ChangeEntry
import changes.ProfileOperation
import channel.AlternateChannelFactory
import channel.ChannelFactory
import channel.DataChannel
import channel.LocalPortChannel
import chunks.ChunkCursor
import com.drarotor.app.R
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.O1_2
import com.google.android.gms.internal.measurement.Q1_2
import com.google.android.gms.internal.measurement.R1_2
import com.google.android.gms.internal.measurement.T1_2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.V1_2
import com.google.android.gms.internal.measurement.W1_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.measurement.e1_2
import com.google.android.gms.internal.measurement.g2_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.internal.measurement.i2_2
import com.google.android.gms.internal.measurement.v1
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.gms.internal.measurement.x1_2
import com.google.android.gms.internal.measurement.y1_2
import com.google.android.gms.internal.measurement.z1_2
import compare.ValueComparator
import datasource.ChannelException
import datasource.Key
import diff.JsonDiffer
import hooks.Hook
import java.io.IOException
import json.JsonArrayCopier
import kotlin.math.min
import logging.StaticLog
import merge.JsonMerger
import notify.PushHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parse.CredentialDataParser
import render.StandardRenderer
import sdk.CleverTapSdk
import templates.PushRenderer

/**
 * index is set once at construction and is the only state getValue reads, so two instances with
 * the same index return the same flag.
 */
class ConfigFlag2(@JvmField val index: Int) : FlagValueSupplier, Callback, JsonMerger, ChunkCursor, ChannelFactory, Hook, PushHandler, Preference.SummaryProvider<Preference> {
    companion object {
        /**
         * Indices 0 through 18 each have their own branch in getValue; index 19 and any other
         * unlisted index fall into its else branch.
         */
        @JvmField
        val retryInterval = ConfigFlag2(0)

        @JvmField
        val retryMaxCount = ConfigFlag2(1)

        @JvmField
        val minDelayAfterBackground = ConfigFlag2(2)

        @JvmField
        val uploadInterval = ConfigFlag2(3)

        @JvmField
        val staleDataDeletionInterval = ConfigFlag2(4)

        @JvmField
        val uploadRetryCount = ConfigFlag2(5)

        @JvmField
        val idleDisconnectMillis = ConfigFlag2(6)

        @JvmField
        val testLongFlag = ConfigFlag2(7)

        @JvmField
        val maxItemScopedCustomParameters = ConfigFlag2(8)

        @JvmField
        val maxBundles = ConfigFlag2(9)

        @JvmField
        val attributionUriPath = ConfigFlag2(10)

        @JvmField
        val attributionQueryParametersToRemove = ConfigFlag2(11)

        @JvmField
        val maxTriggerUrisQueriedAtOnce = ConfigFlag2(12)

        @JvmField
        val defaultFlagValues = ConfigFlag2(13)

        @JvmField
        val consentFlag = ConfigFlag2(14)

        @JvmField
        val secondaryFlag = ConfigFlag2(15)

        @JvmField
        val attributionService = ConfigFlag2(16)

        @JvmField
        val serviceFlag = ConfigFlag2(17)

        @JvmField
        val adIdCacheTime = ConfigFlag2(18)

        @JvmField
        val appInstanceFlag = ConfigFlag2(19)

        @JvmField
        var lastInstance: ConfigFlag2? = null

        /**
         * Returns true only when pt_id is present, non-empty and not the string "0". For example,
         * "0" gives false and "abc" gives true. extras must be non-null, because the !! throws
         * NullPointerException otherwise.
         */
        @JvmStatic
        fun hasValidPtId(extras: Bundle?): Boolean {
            val ptId: String? = extras!!.getString("pt_id")
            return !("0" == ptId) && ptId != null && !ptId.isEmpty()
        }
    }

    /**
     * Both arguments are discarded and the index becomes 26, so getValue on such an instance takes
     * the else branch.
     */
    constructor(recorder: ChangeRecorder, state: ProfileState) : this(26)

    /**
     * Every branch except else first touches FlagRegistry.allFlags and a holder, then reads its
     * flag. The result type varies by index: 1, 5, 8, 9 and 12 narrow a Long with toInt and return
     * Int; 0, 2, 3, 4, 6, 7 and 18 return Long; 10 and 11 return String; and the rest return
     * Boolean. Callers must cast according to the index.
     */
    override fun getValue(): Any? {
        return when (index) {
            0 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.f(600000L, "measurement.sgtm.upload.retry_interval", 51).get() as Long
            }
            1 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                (e1_2.a.f(10L, "measurement.sgtm.batch.retry_max_count", 42).get() as Long).toInt()
            }
            2 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.f(600000L, "measurement.sgtm.upload.min_delay_after_background", 48).get() as Long
            }
            3 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.f(3600000L, "measurement.upload.interval", 65).get() as Long
            }
            4 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.f(86400000L, "measurement.upload.stale_data_deletion_interval", 53).get() as Long
            }
            5 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                (e1_2.a.f(6L, "measurement.upload.retry_count", 76).get() as Long).toInt()
            }
            6 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.f(5000L, "measurement.service_client.idle_disconnect_millis", 36).get() as Long
            }
            7 -> {
                FlagRegistry.allFlags
                O1_2.b.get()
                Q1_2.a.f(-1L, "measurement.test.long_flag", 4).get() as Long
            }
            8 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                (e1_2.a.f(27L, "measurement.upload.max_item_scoped_custom_parameters", 23).get() as Long).toInt()
            }
            9 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                (e1_2.a.f(100L, "measurement.upload.max_bundles", 67).get() as Long).toInt()
            }
            10 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.h(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion").get() as String
            }
            11 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.h(59, "measurement.rb.attribution.query_parameters_to_remove", "").get() as String
            }
            12 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                (e1_2.a.f(0L, "measurement.rb.attribution.max_trigger_uris_queried_at_once", 25).get() as Long).toInt()
            }
            13 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.b(10, "measurement.config.default_flag_values", true).get() as Boolean
            }
            14 -> {
                FlagRegistry.allFlags
                y1_2.b.a.a as z1_2
                A1_2.c.get() as Boolean
            }
            15 -> {
                FlagRegistry.allFlags
                v1.b.a.a as w1_2
                x1_2.a.get() as Boolean
            }
            16 -> {
                FlagRegistry.allFlags
                R1_2.b.get()
                T1_2.a.b(6, "measurement.rb.attribution.service", true).get() as Boolean
            }
            17 -> {
                FlagRegistry.allFlags
                U1_2.b.a.a as V1_2
                W1_2.a.get() as Boolean
            }
            18 -> {
                FlagRegistry.allFlags
                c1_2.b.get()
                e1_2.a.f(10000L, "measurement.ad_id_cache_time", 0).get() as Long
            }
            else -> {
                // Unlike the numbered branches, this path does not touch FlagRegistry.allFlags
                // before reading.
                g2_2.b.a.a as h2_2
                val booleanValue = i2_2.a.get() as Boolean
                booleanValue
            }
        }
    }

    /**
     * The cursor is empty: next returns false on the first call, so currentLong and lastLong must
     * not be called and throw NoSuchElementException if they are.
     */
    override fun currentLong(): Long {
        throw NoSuchElementException()
    }

    override fun lastLong(): Long {
        throw NoSuchElementException()
    }

    override fun next(): Boolean {
        return false
    }

    /**
     * The cast means any preference that is not an EditTextPreference throws ClassCastException. A
     * null or empty text yields the not_set string, and any other text yields null.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPref: EditTextPreference = preference as EditTextPreference
        if (TextUtils.isEmpty(editTextPref.text)) {
            return editTextPref.context.getString(R.string.not_set)
        }
        return null
    }

    @Throws(JSONException::class)
    fun applyOperation(target: JSONObject, key: String, opValue: Any?, currentPath: String, changes: MutableMap<String?, ChangeEntry?>, operation: ProfileOperation, differ: JsonDiffer) {
        if (!target.has(key)) {

            // A missing key cannot be read or have items removed, so these operations leave both
            // target and changes untouched.
            if (operation == ProfileOperation.GET || operation == ProfileOperation.ARRAY_REMOVE) {
                return
            }

            // Operations other than INCREMENT and DECREMENT store opValue as given when the key is
            // absent.
            var initialValue: Any? = opValue
            when (operation) {
                ProfileOperation.INCREMENT -> {
                    // A non-numeric increment on a missing key is dropped silently, with no entry
                    // in changes.
                    if (opValue !is Number) {
                        return
                    }
                }

                ProfileOperation.DECREMENT -> {
                    if (opValue !is Number) {
                        return
                    }
                    val v = opValue
                    // A missing key is treated as zero, so decrementing by 5 stores -5. Int, Long,
                    // Float and Double keep their type, while any other Number, such as a Short 3,
                    // becomes a Double (-3.0).
                    initialValue = when (v) {
                        is Int -> -v
                        is Long -> -v
                        is Float -> -v
                        is Double -> -v
                        else -> -(v.toDouble())
                    }
                }

                else -> {}
            }
            target.put(key, initialValue)
            val logVal = CredentialDataParser.normalize(initialValue)
            // A new key is recorded with a null old value. Object values are expanded by
            // addNestedChanges into nested path entries instead of one entry.
            if (logVal is JSONObject) ChangeRecorder.addNestedChanges(logVal, currentPath, changes) else changes[currentPath] = ChangeEntry(null, logVal)
            return
        }

        val existing = target.get(key)

        // These type checks run before the GET check, so a GET on matching objects goes to the
        // differ and a GET on matching arrays goes to applyArrayOperation.
        if (existing is JSONObject && opValue is JSONObject) {
            differ.diff(existing, opValue, currentPath, changes)
            return
        }

        if (existing is JSONArray && opValue is JSONArray) {
            applyArrayOperation(target, key, currentPath, existing, opValue, changes, operation, differ)
            return
        }

        if (operation == ProfileOperation.GET) {
            // GET never changes target. It records the current value as the old side and the
            // marker string as the new side.
            changes[currentPath] = ChangeEntry(existing, "__CLEVERTAP_GET__")
            return
        }

        if (operation == ProfileOperation.INCREMENT || operation == ProfileOperation.DECREMENT) {
            // If either side is not a Number, for example an existing "abc" incremented by 1, the
            // method returns with no write and no record.
            if (existing is Number && opValue is Number) {
                var newValue: Number?
                when (operation) {
                    ProfileOperation.INCREMENT -> {
                        newValue = CredentialDataParser.add(existing, opValue)
                    }
                    ProfileOperation.DECREMENT -> {
                        newValue = CredentialDataParser.subtract(existing, opValue)
                    }
                    else -> {
                        newValue = existing
                    }
                }
                // Only a real change is written and recorded, so incrementing by 0 leaves changes
                // untouched.
                if (!ValueComparator.areEqual(existing, newValue)) {
                    target.put(key, newValue)
                    ChangeRecorder.recordChange(currentPath, existing, newValue, changes)
                }
            }
            return
        }

        // Any other operation overwrites the key when the values differ, including across types.
        // For example, an existing JSONObject replaced by a String is recorded as one change.
        if (!ValueComparator.areEqual(existing, opValue)) {
            target.put(key, opValue)
            ChangeRecorder.recordChange(currentPath, existing, opValue, changes)
        }

    }

    /**
     * Applies an array operation value to the array already stored under key. Only ordinals 0, 1,
     * 2, 4, 5 and 6 have branches; ordinal 3 and any higher ordinal do nothing.
     */
    private fun applyArrayOperation(target: JSONObject, key: String, currentPath: String, oldArray: JSONArray, opArray: JSONArray, changes: MutableMap<String?, ChangeEntry?>, operation: ProfileOperation, differ: JsonDiffer) {
        // An empty operation array is a no-op for every ordinal, including the whole-array
        // replacement of ordinal 0.
        if (opArray.length() == 0) {
            return
        }

        // Dispatch on the operation's position in its enum
        when (operation.ordinal) {
            0 -> {
                // Replaces the entire array and records old and new arrays only when they differ.
                if (!ValueComparator.areEqual(oldArray, opArray)) {
                    target.put(key, opArray)
                    ChangeRecorder.recordChange(currentPath, oldArray, opArray, changes)
                }
            }

            // Works pairwise up to the shorter length. INCREMENT adds and every other operation
            // here subtracts, writing into oldArray in place. For example, old [1,2,3] with op
            // [10,0] under INCREMENT becomes [11,2,3]. Indices beyond either array's length are
            // ignored.
            1, 2 -> {
                // initialCopy is what gets recorded as the old value, so it is taken before any
                // element is overwritten.
                val initialCopy = JsonArrayCopier.copy(oldArray)
                var hasChanged = false
                val opLength = opArray.length()
                val destLength = oldArray.length()
                for (i in 0..<min(destLength, opLength)) {
                    val destVal = oldArray.get(i)
                    val opVal = opArray.get(i)

                    if (destVal is JSONObject && opVal is JSONObject) {
                        val tempChanges: MutableMap<String?, ChangeEntry?> = LinkedHashMap()
                        // The diff goes into a local map that is only checked for emptiness. A
                        // non-empty result marks the array as changed, but the entries themselves
                        // are not merged into changes.
                        differ.diff(destVal, opVal, "", tempChanges)
                        if (tempChanges.isEmpty()) {
                            continue
                        }
                    } else if (destVal is Number && opVal is Number) {
                        val result: Number
                        if (operation == ProfileOperation.INCREMENT) {
                            result = CredentialDataParser.add(destVal, opVal)
                        } else {
                            result = CredentialDataParser.subtract(destVal, opVal)
                        }

                        if (ValueComparator.areEqual(destVal, result)) {
                            continue
                        }

                        oldArray.put(i, result)
                    } else {
                        // Mixed-type pairs, such as a String against a Number, are skipped without
                        // marking a change.
                        continue
                    }

                    hasChanged = true
                }
                if (hasChanged) {
                    // One entry covers the whole array no matter how many elements changed.
                    ChangeRecorder.recordChange(currentPath, initialCopy, oldArray, changes)
                }
            }

            // Appends every String item of the operation array to the stored array in place.
            // Non-strings are skipped and duplicates are allowed, so ["a"] plus ["a",1,"b"] gives
            // ["a","a","b"].
            4 -> {
                val initialCopy = JsonArrayCopier.copy(oldArray)
                var hasChanged = false
                for (i in 0..<opArray.length()) {
                    val newItem = opArray.get(i)
                    if (newItem !is String) {
                        continue
                    }
                    oldArray.put(newItem)
                    hasChanged = true
                }
                if (hasChanged) {
                    ChangeRecorder.recordChange(currentPath, initialCopy, oldArray, changes)
                }
            }

            // Builds a new array without any String equal to a String in the operation array,
            // removing every occurrence. Non-strings are always kept, so ["a","b","a",2] minus
            // ["a"] gives ["b",2].
            5 -> {
                val initialCopy = JsonArrayCopier.copy(oldArray)
                val newArray = JSONArray()
                var hasChanged = false

                for (i in 0..<oldArray.length()) {
                    val originalItem = oldArray.get(i)
                    var shouldRemove = false

                    if (originalItem is String) {
                        val value = originalItem
                        for (j in 0..<opArray.length()) {
                            val opItem = opArray.get(j)
                            if (opItem is String && opItem == value) {
                                shouldRemove = true
                                break
                            }
                        }
                    }

                    if (shouldRemove) {
                        hasChanged = true
                    } else {
                        newArray.put(originalItem)
                    }
                }

                if (hasChanged) {
                    // The filtered array replaces the stored one under key, instead of being
                    // edited in place.
                    target.put(key, newArray)
                    ChangeRecorder.recordChange(currentPath, initialCopy, newArray, changes)
                }
            }

            // Read-only: nothing is written to target. Indices present in both arrays are reported
            // under paths such as "tags[1]", with object pairs going through the differ and all
            // other values recorded with the GET marker. Operation indices past the stored array's
            // end are ignored.
            6 -> {
                for (i in 0..<opArray.length()) {
                    if (i < oldArray.length()) {
                        val itemValue = oldArray.get(i)
                        val opItemValue = opArray.get(i)
                        val currentArrayPath = currentPath + "[" + i + "]"
                        if (itemValue is JSONObject && opItemValue is JSONObject) {
                            differ.diff(itemValue, opItemValue, currentArrayPath, changes)
                        } else {
                            changes[currentArrayPath] = ChangeEntry(itemValue, "__CLEVERTAP_GET__")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false for every input.
     */
    override fun shouldHandle(context: Context, extras: Bundle, arg: Int): Boolean {
        return false
    }

    @Synchronized
    fun handlePushNotification(context: Context?, eventType: String, extras: Bundle?): Boolean {
        var sdkInstance: CleverTapSdk? = null
        // The invoke time is written into extras before any check, so even a notification that is
        // not from CleverTap leaves with this key added.
        extras!!.putLong("omr_invoke_time_in_millis", System.currentTimeMillis())

        // A missing account id becomes the empty string before the lookup.
        val accountId = extras.getString("wzrk_acct_id", "")

        sdkInstance = CleverTapSdk.forAccount(context, accountId)

        val notif = CleverTapSdk.notificationInfo(extras)

        // The method returns true whenever notificationInfo marks the extras as from CleverTap,
        // even when nothing is rendered because no SDK instance was found.
        if (notif.fromCleverTap) {
            if (sdkInstance != null) {
                sdkInstance.config.logger.debug("PushProvider", "$eventType" + "received notification from CleverTap: " + extras.toString())
                // The standard renderer is used when pt_id is invalid or no template handler is
                // set. Otherwise the instance is looked up again by account id and the template
                // renderer is tried.
                if (!hasValidPtId(extras) || CleverTapSdk.templateHandler == null) {
                    "signedcall" == extras.getString("source")
                    sdkInstance.renderNotification(StandardRenderer(), context, extras)

                } else {
                    try {
                        val instance = CleverTapSdk.forAccount(context, extras.getString("wzrk_acct_id", ""))
                        if (instance != null) {
                            instance.renderNotification(PushRenderer(context, extras, instance.config.logger), context, extras)
                        }
                    } catch (e: Throwable) {
                        // Rendering failures are ignored
                    }
                }
            } else {
                StaticLog.debug("PushProvider", "$eventType" + "received notification from CleverTap: " + extras.toString())
                StaticLog.debug("PushProvider", "$eventType" + " not renderning since cleverTapAPI is null")
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Returns a new AlternateChannelFactory on each call.
     */
    override fun createBuilder(): ChannelFactory {
        return AlternateChannelFactory()
    }

    @Throws(ChannelException::class)
    override fun createPair(v: Int): DataChannel {
        val channel = LocalPortChannel()
        val partnerChannel = LocalPortChannel()
        try {
            val anyPortSpec: Key = BaseManager.specForPort(0)
            channel.dataSource.open(anyPortSpec)
            val port = channel.getLocalPort()
            // Even ports pair upward and odd ports pair downward: 5000 pairs with 5001, and 5001
            // pairs with 5000. In both cases the pair is the same two ports.
            val partnerPort = if ((port % 2) == 0) port + 1 else port - 1
            val partnerSpec = BaseManager.specForPort(partnerPort)
            partnerChannel.dataSource.open(partnerSpec)
            if ((port % 2) == 0) {
                channel.pairedChannel = partnerChannel
                return channel
            }
            partnerChannel.pairedChannel = channel
            return partnerChannel
        } catch (e: IOException) {
            AppUtils.closeQuietly(channel)
            AppUtils.closeQuietly(partnerChannel)
            throw e
        }
    }
}
