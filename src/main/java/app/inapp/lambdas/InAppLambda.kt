/*
 * Bundles many small functions behind one callable, choosing the branch by the integer kind fixed
 * at construction. invoke casts its argument to the type that branch expects, so a mismatched
 * argument throws ClassCastException. Kinds 0 and 3 load a list of JSON objects from encrypted
 * preferences into a field of the store on first use and return copies. Kinds 10 to 15 each apply
 * one string step that callers can chain, and a null result rejects the input.
 */
package app.inapp.lambdas

import config.Defaults
import config.Durations
import config.Limits
import crypto.Decryptor
import events.EventEnvelope
import holders.EventHolder
import images.DownloadStatus
import images.DownloadedBitmap
import levels.LevelThreshold
import messages.InAppMessage
import org.json.JSONArray
import org.json.JSONObject
import sources.RawSource
import app.storage.SyncScheduler
import app.storage.UploadState
import store.InAppStore
import tags.ReservedNames
import wrappers.SourceWrapper
import java.io.File
import java.util.Locale

/**
 * Any kind other than 0 to 28 falls through to the file-existence check, so that branch expects a
 * File.
 */
class InAppLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Cached list, read and decrypted from storage on first use
            0 -> {
                val store = value as InAppStore
                // A null field means not loaded yet; once set, even to an empty list, this code
                // does not read storage again.
                var notifs = store.delayedInAppNotifs
                if (notifs == null) {
                    var loaded: List<JSONObject> = emptyList()
                    val encrypted = store.preferences.readString("delayed_inapp_notifs_cs", "")
                    if (!encrypted.isNullOrBlank()) {
                        try {
                            // Non-object entries are skipped, so [{"a":1}, 5] yields one object;
                            // any exception from decryption or parsing leaves the list empty.
                            val array = JSONArray((store.cryptHandler as Decryptor).decrypt(encrypted))
                            val list = ArrayList<JSONObject>()
                            for (i in 0 until array.length()) {
                                val item = array.get(i)
                                if (item is JSONObject) {
                                    list.add(item)
                                }
                            }
                            loaded = list
                        } catch (e: Exception) {
                            // Unreadable data leaves the list empty
                        }
                    }
                    // The result is cached even when storage was blank or unreadable, so a failed
                    // read is not retried here.
                    store.delayedInAppNotifs = loaded
                    notifs = loaded
                }
                // toList returns a copy, so callers cannot change the cached list through the
                // result.
                notifs.toList()
            }

            // An absent or unparsable priority gives 1.
            1 -> (value as JSONObject).optInt(
                "priority",
                1
            )

            // The default is the current Unix time in whole seconds as text, e.g. 1700000000123 ms
            // gives "1700000000".
            2 -> (value as JSONObject).optString(
                "ti",
                (System.currentTimeMillis() / 1000).toString()
            )

            // Cached list, read and decrypted from storage on first use
            3 -> {
                val store = value as InAppStore
                var notifs = store.inAppNotifs
                if (notifs == null) {
                    var loaded: List<JSONObject> = emptyList()
                    val encrypted = store.preferences.readString("inapp_notifs_cs", "")
                    if (!encrypted.isNullOrBlank()) {
                        try {
                            val array = JSONArray((store.cryptHandler as Decryptor).decrypt(encrypted))
                            val list = ArrayList<JSONObject>()
                            for (i in 0 until array.length()) {
                                val item = array.get(i)
                                if (item is JSONObject) {
                                    list.add(item)
                                }
                            }
                            loaded = list
                        } catch (e: Exception) {
                            // Unreadable data leaves the list empty
                        }
                    }
                    // Same caching rule as kind 0, but with its own key and field, so the two
                    // lists load independently.
                    store.inAppNotifs = loaded
                    notifs = loaded
                }
                notifs.toList()
            }

            4 -> {
                value as If.h_2
                null
            }

            // The fields below are read only for their side effect
            5 -> {
                value as If.h_2
                Durations.code
                null
            }

            6 -> {
                value as If.h_2
                Limits.code
                null
            }

            7 -> {
                value as If.h_2
                Defaults.code
                null
            }

            8 -> {
                val image = value as DownloadedBitmap
                when (image.status) {
                    // Only SUCCESS yields the bitmap paired with its bytes; every other status
                    // gives null.
                    DownloadStatus.SUCCESS -> Pair(image.bitmap!!, image.bytes!!)
                    else -> null
                }
            }

            9 -> Unit

            10 -> (value as String).lowercase(Locale.US)
            // An empty string gives null because firstOrNull returns null; uppercase first letters
            // fail unless kind 10 ran first.
            11 -> if ((value as String).firstOrNull() in 'a'..'z') value else null
            // Each character outside a-z, 0-9, underscore, colon, dot, slash and hyphen becomes an
            // underscore, e.g. "my tag!" becomes "my_tag_"; uppercase letters are replaced too.
            12 -> (value as String).replace(Regex("[^a-z0-9_:./-]"), "_")
            // Removes only one trailing colon, so "a::" becomes "a:".
            13 -> if ((value as String).lastOrNull() == ':') value.dropLast(1) else value
            // Keeps the first 200 characters; shorter strings pass unchanged.
            14 -> if ((value as String).length > 200) value.substring(0, 200) else value
            15 -> {
                val index = (value as String).indexOf(':')
                // Rejects a string whose text before the first colon is in ReservedNames.names; a
                // string with no colon or a leading colon (index 0) always passes.
                if (index > 0 && value.substring(0, index) in ReservedNames.names) null else value
            }

            16 -> {
                value as Map<*, *>
                Unit
            }

            17 -> {
                value as Pair<*, *>
                Unit
            }

            18, 19 -> {
                value as Pair<*, *>
                Unit
            }

            20 -> {
                value as Pair<*, *>
                Unit
            }

            21 -> {
                // Registers the pair with the scheduler in the IN_PROGRESS state.
                SyncScheduler.registerCallback(value as Pair<*, *>, UploadState.IN_PROGRESS)
                Unit
            }

            22 -> Unit

            23 -> EventHolder(value as EventEnvelope)
            // Gives two lowercase hex digits; a negative byte is formatted unsigned, so -1 gives
            // "ff".
            24 -> String.format(Locale.US, "%02x", value as Byte)

            // A value equal to the threshold passes.
            25 -> (value as Int) >= LevelThreshold.minimum
            26 -> {
                value as InAppMessage
                Unit
            }

            27 -> SourceWrapper(value as RawSource)
            28 -> {
                value as Function1<*, *>
                Unit
            }

            else -> (value as File).exists()
        }
    }

    /**
     * The marker argument is discarded; only kind is kept.
     */
    constructor(marker: Any?, kind: Int) : this(kind)
}
