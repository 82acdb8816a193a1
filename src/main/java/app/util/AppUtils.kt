/*
 * Static helpers, reached from Java through @JvmStatic in the companion, that validate a JSON
 * runtime config, parse Gson trees into event records, join and copy byte arrays, transform
 * texture matrices, and connect Android views, preferences and system services. The config path
 * runs parseRuntimeConfig, which checks fields with getRequiredLong, getNonBlankString, isEnabled
 * and validateHttpsUrl, throws IllegalArgumentException on bad values, and ends with
 * toCanonicalJson. disableProviders rewrites a snapshot's raw JSON and sends it back through that
 * same parser. Most Gson parse functions read one record and rethrow IllegalStateException,
 * NumberFormatException and NullPointerException as JsonParseException, and several hand nested
 * objects to other parser objects. The companion keeps no state, and subclasses of the abstract
 * class must supply onFailure and onRecord.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Point
import android.graphics.Rect
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.media.session.b_2
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.google.android.gms.common.api.internal.q_2
import com.google.android.gms.internal.ads.Tu
import com.google.android.gms.internal.ads.k9_2
import com.google.android.gms.internal.ads.o9_2
import com.google.android.gms.internal.ads.qw
import com.google.android.gms.internal.ads.rw
import com.google.android.gms.internal.ads.sw
import com.google.android.gms.internal.ads.sz
import com.google.android.gms.internal.ads.tw
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive

import java.io.IOException
import java.net.URI
import java.util.Collections

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.adsconfig.AdsSettings
import app.adslog.AdLog
import app.adsruntime.AdsRuntime
import app.analytics.CleverTapConfig
import app.analytics.ConfigSnapshot
import app.analytics.WebEngageConfig
import app.camera.RecordingApi
import app.camera.RecordingCallHandler
import app.checks.Checks
import app.codecs.DefaultCodec
import app.collections.BuiltSet
import app.crash.ThreadSnapshot
import app.datastore.DefaultMigrations
import app.datastore.StoreDelegate
import app.display.DisplayMetricsListener
import app.display.ViewPredicate
import app.errors.UnreachableError
import app.events.ActionEventAction
import app.events.Configuration
import app.events.DdSession
import app.events.EventApplication
import app.events.InForegroundPeriod
import app.events.LcpSubParts
import app.events.LongTaskEvent
import app.events.Os
import app.events.StringValue
import app.events.ViewApplication
import app.events.Viewport
import app.insets.InsetsBuilderApi29
import app.insets.InsetsBuilderApi30
import app.insets.InsetsBuilderApi31
import app.insets.InsetsBuilderApi34
import app.insets.InsetsBuilderApi35
import app.insets.InsetsBuilderApi36
import app.insets.InsetsBuilderBase
import app.insets.InsetsSnapshot
import app.io.DataSource
import app.jobs.RootJob
import app.logcalls.LoggerCalls
import app.logging.InternalLogger
import app.logging.LogLevel
import app.logging.LogTarget
import app.logmessages.CopyMessages
import app.media.ImageAndVideoInput
import app.media.ImageInput
import app.media.VideoInput
import app.media.VisualMediaType
import io.flutter.plugin.common.MessageCodec
import app.messaging.MessageChannel
import io.flutter.plugin.common.BinaryMessenger
import app.migrations.MigrationsProducer
import app.notifications.ProxyInitTask
import app.parsers.action.ActionTypeParsers
import app.parsers.container.ContainerParsers
import app.parsers.context.ContextParsers
import app.parsers.device.DeviceParsers
import app.parsers.enums.EnumParsers
import app.parsers.fields.FieldParsers
import app.parsers.frustration.FrustrationParsers
import app.parsers.longtask.LongTaskParsers
import app.parsers.meta.MetaParsers
import app.parsers.meta.MetaRecord
import app.parsers.network.NetworkParsers
import app.parsers.plan.PlanParsers
import app.parsers.session.SessionParsers
import app.parsers.stream.StreamParsers
import app.parsers.system.SystemParsers
import app.parsers.tasks.TaskParsers
import app.parsers.user.AccountParsers
import app.parsers.user.SyntheticsParsers
import app.parsers.user.UserParsers
import app.parsers.view.ViewParsers
import app.scheduling.IoDispatcher
import app.scopes.Scopes
import app.support.SupportHelpers
import app.tooltip.TooltipApi26
import app.tooltip.TooltipHandler
import app.window.WindowInsetsSource

/**
 * Never instantiated directly. Its companion carries the shared helpers, and concrete subclasses
 * provide only the two abstract callbacks at the end.
 */
abstract class AppUtils {

    companion object {

        @JvmStatic
        fun nonEmptyOrDefault(set: BuiltSet): BuiltSet {
            // backing.seal() is called before size is read, on both the empty and the non-empty
            // path, so the caller's set is sealed even when EMPTY is returned.
            val backing = set.backing
            backing.seal()
            if (backing.size > 0) {
                return set
            }
            // An empty set is swapped for the shared BuiltSet.EMPTY rather than returned, so
            // callers can compare empty results by identity.
            return BuiltSet.EMPTY
        }

        @JvmStatic
        fun createNamedLogger(name: String, corruptionHandler: q_2?, migrations: MigrationsProducer?, defaultsMask: Int): StoreDelegate {
            // Bit 2 of defaultsMask discards the caller's corruption handler. Bit 4 replaces the
            // migrations with DefaultMigrations.INSTANCE. For example, mask 6 does both and mask 0
            // keeps both arguments as given.
            val handler = if ((defaultsMask and 2) != 0) null else corruptionHandler
            val produceMigrations = if ((defaultsMask and 4) != 0) DefaultMigrations.INSTANCE else migrations
            // Each call builds a new scope on IoDispatcher with a fresh RootJob, so delegates made
            // by separate calls do not share a job.
            val scope = Scopes.create(b_2.B(IoDispatcher.INSTANCE, RootJob()))
            return StoreDelegate(name, handler, produceMigrations, scope)
        }

        @JvmStatic
        fun singletonSet(obj: Any?): Set<Any?> {
            // Collections.singleton returns an immutable one-element set and accepts null, so
            // singletonSet(null) is a set holding null, not an empty set.
            val singleton = Collections.singleton(obj)
            return singleton
        }

        /**
         * Each listed provider is replaced by {"enabled": false}, which drops its other fields,
         * and prirador loses its app_id the same way. The result is reparsed with allowZeroRevision
         * true, so every non-provider field in rawJson must still pass validation.
         */
        @JvmStatic
        fun disableProviders(configSnapshot: ConfigSnapshot): ConfigSnapshot {
            // rawConfig is reparsed from text, so the snapshot passed in is not modified.
            val root = JSONObject(configSnapshot.rawConfig)
            // getJSONObject throws JSONException when the providers object is missing, before any
            // rewriting happens.
            val providers = root.getJSONObject("providers")
            for (provider in listOf("clevertap", "webengage", "mixpanel", "fenbelor")) {
                providers.put(provider, JSONObject().put("enabled", false))
            }
            // The whole prirador object is replaced even if rawConfig had none, so the rewritten
            // config always contains a disabled prirador block. Its has("enabled") check then
            // passes with false, and no app_id is required.
            root.put("prirador", JSONObject().put("enabled", false))
            val string = root.toString()
            // The revision from rawConfig is carried over unchanged. Passing true lets a snapshot
            // whose revision is 0 be rebuilt, although parseRuntimeConfig rejects 0 otherwise.
            return parseRuntimeConfig(string, true)
        }

        @JvmStatic
        fun setTooltipText(view: View, sequence: CharSequence?) {
            // From API 26 the platform shows tooltips itself, so the TooltipHandler bookkeeping
            // below is used only on older versions.
            if (Build.VERSION.SDK_INT >= 26) {
                TooltipApi26.setTooltipText(view, sequence)
                return
            }
            val pendingHandler = TooltipHandler.pendingHandler
            // A pending handler anchored to this same view is cleared before anything else, so a
            // new or empty text never leaves an older scheduled tooltip pointing at the view.
            if (pendingHandler != null && pendingHandler.anchor === view) {
                TooltipHandler.setPendingHandler(null)
            }
            // Null or empty text turns the tooltip off. The handler currently shown for this view
            // is hidden, and the long-click and hover listeners are removed, so the view stops
            // reacting to tooltip gestures.
            if (TextUtils.isEmpty(sequence)) {
                val activeHandler = TooltipHandler.activeHandler
                if (activeHandler != null && activeHandler.anchor === view) {
                    activeHandler.hide()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            // The new TooltipHandler is not stored here. Whatever binds it to the view happens
            // inside its constructor.
            TooltipHandler(view, sequence)
        }

        @JvmStatic
        fun setupRecordingChannels(binaryMessenger: BinaryMessenger, api: RecordingApi?) {
            // One codec is shared by all four channels. It comes from the api's registrar when an
            // api exists, otherwise a DefaultCodec(3) is used, so the channels can still be built
            // and then cleared.
            val codec: MessageCodec<Any?> = if (api != null) {
                api.registrar.codec()
            } else {
                DefaultCodec(3)
            }
            // Each channel name must match the name the Dart side sends on, or that call gets no
            // handler.
            val closeChannel = MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recording.close", codec, null)
            if (api != null) {
                // The integer passed to RecordingCallHandler picks the action: close 0, pause 1,
                // resume 2, stop 3. Changing a number or the order here sends a call to the wrong
                // recording method.
                closeChannel.setHandler(RecordingCallHandler(api, 0))
            } else {
                // With a null api every channel's handler is set to null, which detaches any
                // handler a previous call registered.
                closeChannel.setHandler(null)
            }
            val pauseChannel = MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recording.pause", codec, null)
            if (api != null) {
                pauseChannel.setHandler(RecordingCallHandler(api, 1))
            } else {
                pauseChannel.setHandler(null)
            }
            val resumeChannel = MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recording.resume", codec, null)
            if (api != null) {
                resumeChannel.setHandler(RecordingCallHandler(api, 2))
            } else {
                resumeChannel.setHandler(null)
            }
            val stopChannel = MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Recording.stop", codec, null)
            if (api != null) {
                stopChannel.setHandler(RecordingCallHandler(api, 3))
                return
            }
            // Reached only when api is null. The non-null case returns right after registering the
            // stop handler.
            stopChannel.setHandler(null)
        }

        @JvmStatic
        fun clearOfflineStorage(context: Context?) {
            val flag: k9_2 = o9_2.Y6
            // The database file is deleted only when the AdsSettings flag is true and a context
            // exists. The cleanup calls below run either way and receive the context even when it
            // is null.
            if ((AdsSettings.INSTANCE.flags.get(flag) as Boolean) && context != null) {
                context.deleteDatabase("OfflineUpload.db")
            }
            try {
                val cache: qw = rw.f(context)
                val store = sw.f(context)
                val tracker = tw.c(context)
                // Both calls on cache are made while holding the lock on rw's class object, first
                // with false and then with true, each in its own synchronized block.
                synchronized(rw::class.java) {
                    cache.c(false)
                }
                synchronized(rw::class.java) {
                    cache.c(true)
                }
                store.g()
                tracker.k()
            } catch (e: IOException) {
                AdsRuntime.INSTANCE.errorReporter.report("clearStorageOnIdlessMode", e)
            }
        }

        @JvmStatic
        fun copyMatrix(matrix: FloatArray): FloatArray {
            // clone copies the primitive floats into a new array, so the caller can change the
            // copy without affecting the original matrix.
            return matrix.clone()
        }

        /**
         * Depth-first, pre-order search. A view is tested before its children, and the search
         * stops at the first match.
         */
        @JvmStatic
        fun findViewRecursive(view: View?, predicate: ViewPredicate): Boolean {
            if (view == null) {
                return false
            }
            if (predicate.matches(view)) {
                return true
            }
            // Only ViewGroups have children to visit. Any other view that fails the predicate ends
            // this branch with false.
            if (view is ViewGroup) {
                var i = 0
                while (i < view.childCount) {
                    val child = view.getChildAt(i)
                    // The recursive result is returned right away on a match, so later siblings
                    // are never tested.
                    if (findViewRecursive(child, predicate)) {
                        return true
                    }
                    i++
                }
                return false
            }
            return false
        }

        @JvmStatic
        fun flipMatrixY(matrix: FloatArray) {
            // The three steps mirror the matrix about y = 0.5. With post-multiplied matrices a
            // point goes through translate(-0.5), scale(-1), translate(+0.5), so y becomes 1 - y.
            // For example, 0 becomes 1 and 0.25 becomes 0.75, while x and z are unchanged.
            Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
            Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
        }

        @JvmStatic
        fun getRequiredLong(key: String, json: JSONObject): Long {
            // json.get throws JSONException for a missing key. Values that org.json parsed as
            // Double, such as 7.0, or as a String, fail the Int/Long test.
            val value = json.get(key)
            if (value !is Int && value !is Long) {
                throw IllegalArgumentException("Invalid integer")
            }
            return (value as Number).toLong()
        }

        @JvmStatic
        fun getThemeResourceId(attr: Int, context: Context): Int {
            val typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // The attribute is read through the Animation_Activity style rather than the context's
            // theme. -1 is returned when the attribute has no resource there. recycle must follow
            // the read and comes before the return.
            val resourceId = typedArray.getResourceId(0, -1)
            typedArray.recycle()
            return resourceId
        }

        @JvmStatic
        fun rotateMatrix(matrix: FloatArray, angle: Float) {
            // The texture matrix is rotated about the center (0.5, 0.5) around the z axis.
            // Matrix.rotateM takes degrees, so angle 90 carries the point (1, 0.5) to (0.5, 1).
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
            Matrix.rotateM(matrix, 0, angle, 0.0f, 0.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
        }

        @JvmStatic
        fun toByteChecked(value: Long): Byte {
            // (value shr 8) == 0 holds only for 0..255. Negative values shift to -1 and fail. 256
            // shifts to 1 and fails.
            Checks.checkArgument("out of range: %s", (value shr 8) == 0L, value)
            // The conversion keeps the low eight bits as a signed Byte, so 200 comes back as -56.
            // Callers that need the unsigned value must mask it with 0xFF.
            return value.toInt().toByte()
        }

        /**
         * Null sources are skipped and IOException from close is swallowed. Other exception types
         * still reach the caller.
         */
        @JvmStatic
        fun closeQuietly(source: DataSource?) {
            if (source != null) {
                try {
                    source.close()
                } catch (e: IOException) {
                    // Close failures are ignored.
                }
            }
        }

        @JvmStatic
        fun safeCopyOfRange(bytes: ByteArray, fromIndex: Int, toIndex: Int): ByteArray {
            try {
                // Kotlin's copyOfRange throws IndexOutOfBoundsException when fromIndex is negative
                // or toIndex is past the end, and IllegalArgumentException when fromIndex >
                // toIndex. Both cases give an empty array here, never a partial copy. For example,
                // a 4-byte input with range 2..6 returns zero bytes, not the last two.
                return bytes.copyOfRange(fromIndex, toIndex)
            } catch (e: IndexOutOfBoundsException) {
                return ByteArray(0)
            } catch (e: IllegalArgumentException) {
                return ByteArray(0)
            }
        }

        @JvmStatic
        fun joinByteArrays(list: List<ByteArray>, separator: ByteArray, prefix: ByteArray, suffix: ByteArray, internalLogger: InternalLogger): ByteArray {
            // The output is sized exactly before copying: prefix + every item + one separator
            // between each pair + suffix. For prefix [9], items [1,2] and [3], separator [0] and
            // suffix [8], that is 1 + 3 + 1 + 1 = 6 bytes, giving 9,1,2,0,3,8.
            var itemsLength = 0
            for (item in list) {
                itemsLength += item.size
            }
            // An empty list has no separators, which avoids computing (0 - 1) * separator.size.
            // The result is then just prefix + suffix.
            val separatorsLength = if (!list.isEmpty()) {
                (list.size - 1) * separator.size
            } else {
                0
            }
            val result = ByteArray(prefix.size + itemsLength + separatorsLength + suffix.size)
            copyBytesChecked(prefix, result, 0, prefix.size, internalLogger)
            var offset = prefix.size
            // offset moves forward by exactly the size of each piece written, so every
            // copyBytesChecked call here fits inside result and the logging branches there are not
            // reached from this method.
            for ((index, item) in list.withIndex()) {
                copyBytesChecked(item, result, offset, item.size, internalLogger)
                offset += item.size
                // No separator follows the last item. A one-item list produces prefix, item,
                // suffix.
                if (index != list.size - 1) {
                    copyBytesChecked(separator, result, offset, separator.size, internalLogger)
                    offset += separator.size
                }
            }
            copyBytesChecked(suffix, result, offset, suffix.size, internalLogger)
            return result
        }

        @JvmStatic
        fun updateDisplayMetrics(context: Context, listener: DisplayMetricsListener) {
            // The context is unwrapped to an Activity first. When there is none, for example with
            // an application context, the listener is not called.
            val activity = findActivity(context)
            if (activity != null) {
                val sdkInt = Build.VERSION.SDK_INT
                val bounds: Rect
                // From API 30 the bounds are the maximum window metrics. Before that they are the
                // display's real size placed at the origin, so left and top are 0.
                if (sdkInt >= 30) {
                    bounds = activity.getSystemService(WindowManager::class.java)!!.maximumWindowMetrics.bounds
                } else {
                    val defaultDisplay = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    val point = Point()
                    defaultDisplay.getRealSize(point)
                    bounds = Rect(0, 0, point.x, point.y)
                }
                val insets: InsetsSnapshot
                if (sdkInt >= 30) {
                    if (sdkInt < 30) {
                        throw Exception("Incompatible SDK version")
                    }
                    insets = WindowInsetsSource.DEFAULT.read(activity)
                } else {
                    // Below API 30 the insets come from a builder chosen by SDK level.
                    insets = (if (sdkInt >= 36) InsetsBuilderApi36()
                    else if (sdkInt >= 35) InsetsBuilderApi35()
                    else if (sdkInt >= 34) InsetsBuilderApi34()
                    else if (sdkInt >= 31) InsetsBuilderApi31()
                    else if (sdkInt >= 30) InsetsBuilderApi30()
                    else if (sdkInt >= 29) InsetsBuilderApi29()
                    else InsetsBuilderBase()).build()
                }
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                // These checks keep width() and height() from being negative before they reach the
                // listener. require throws IllegalArgumentException with the message shown.
                require(left <= right) { "Left must be less than or equal to right, left: $left, right: $right" }
                require(top <= bottom) { "top must be less than or equal to bottom, top: $top, bottom: $bottom" }
                // Width and height are in pixels. Density comes from the original context's
                // resources, not the activity's.
                listener.updateDisplayMetrics(
                    Rect(left, top, right, bottom).width(),
                    Rect(left, top, right, bottom).height(),
                    context.resources.displayMetrics.density
                )
            }
        }

        @JvmStatic
        fun getNonBlankString(key: String, json: JSONObject): String {
            val value = json.get(key)
            // Accepted values are Strings that are not blank and have no leading or trailing
            // whitespace. "abc" passes, while " abc", "abc\n" and "   " all fail. A missing key
            // throws JSONException from get instead.
            if (value is String && !value.isBlank()) {
                if (value == value.trim().toString()) {
                    return value
                }
            }
            throw IllegalArgumentException("Invalid string")
        }

        @JvmStatic
        fun getMimeTypeForInput(input: VisualMediaType): String? {
            // A combined image-and-video request returns null, meaning no single MIME filter. Any
            // other VisualMediaType subtype raises UnreachableError.
            if (input is ImageInput) {
                return "image/*"
            }
            if (input is VideoInput) {
                return "video/*"
            }
            if (input !is ImageAndVideoInput) {
                throw UnreachableError('\u0000', 3)
            }
            return null
        }

        @JvmStatic
        fun resolvePickImagesActivity(context: Context): ResolveInfo? {
            // MATCH_SYSTEM_ONLY limits the match to system apps, and MATCH_DEFAULT_ONLY to
            // activities that accept the default category. Null means no such picker, so callers
            // must fall back.
            return context.packageManager
                .resolveActivity(Intent("androidx.activity.result.contract.action.PICK_IMAGES"), PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY)
        }

        @JvmStatic
        fun parseRuntimeConfig(string: String, allowZeroRevision: Boolean): ConfigSnapshot {
            val bytes = string.toByteArray(Charsets.UTF_8)
            // The limit counts UTF-8 bytes, not characters. For example, 30000 three-byte
            // characters are 90000 bytes and are rejected, though the string length is only 30000.
            if (bytes.size > 65536) {
                throw IllegalArgumentException("Runtime config is too large")
            }
            val root = JSONObject(string)
            // Only schema version 1 is supported. Any other integer, or a non-integer value, stops
            // the parse before any provider is read.
            if (getRequiredLong("schema_version", root) != 1L) {
                throw IllegalArgumentException("Unsupported runtime schema")
            }
            val revision = getRequiredLong("revision", root)
            // Revision must be at least 1, or at least 0 when allowZeroRevision is true, and below
            // 2^53, so it stays exactly representable as a double. For example, 0 fails unless the
            // flag is set, and 9007199254740992 always fails.
            if ((if (allowZeroRevision) 0L else 1L) > revision || revision >= 9007199254740992L) {
                throw IllegalArgumentException("Invalid revision")
            }
            // getJSONObject throws JSONException, not IllegalArgumentException, when a required
            // object is missing. Callers can therefore see either exception type from this method.
            val providers = root.getJSONObject("providers")
            val cleverTapJson = providers.getJSONObject("clevertap")
            val cleverTapConfig: CleverTapConfig
            if (isEnabled(cleverTapJson)) {
                val accountId = getNonBlankString("account_id", cleverTapJson)
                val token = getNonBlankString("token", cleverTapJson)
                // region must be a String from this fixed set. A number or any other string fails,
                // even when the provider's other fields are valid.
                val regions = setOf("", "eu1", "in1", "us1", "sg1", "aps3", "mec1")
                val region = cleverTapJson.get("region")
                if (region !is String || !regions.contains(region)) {
                    throw IllegalArgumentException("Invalid provider region")
                }
                cleverTapConfig = CleverTapConfig(accountId, token, region, true)
            } else {
                // A disabled provider still goes into the snapshot, as a config with blank fields
                // and enabled false. Its other JSON fields are not checked.
                cleverTapConfig = CleverTapConfig("", "", "", false)
            }
            val webEngageJson = providers.getJSONObject("webengage")
            val webEngageConfig: WebEngageConfig
            if (isEnabled(webEngageJson)) {
                val licenseCode = getNonBlankString("license_code", webEngageJson)
                // The region is compared case-sensitively, so "in" is rejected while "IN" is
                // accepted.
                val regions = setOf("IN", "US", "KSA", "EUG")
                val region = webEngageJson.get("region")
                if (region !is String || !regions.contains(region)) {
                    throw IllegalArgumentException("Invalid provider region")
                }
                webEngageConfig = WebEngageConfig(licenseCode, region, true)
            } else {
                // The disabled placeholder uses region "IN", which is one of the allowed values.
                webEngageConfig = WebEngageConfig("", "IN", false)
            }
            val mixpanelJson = providers.getJSONObject("mixpanel")
            if (isEnabled(mixpanelJson)) {
                // Mixpanel and Fenbelor are validated only. They reach the snapshot solely
                // through the canonical JSON.
                getNonBlankString("token", mixpanelJson)
                // server_url must be an https URL with a host and no user info, the same rule used
                // for the klipy base_url, the localization URLs and media_base_url.
                validateHttpsUrl("server_url", mixpanelJson)
            }
            val fenbelorJson = providers.getJSONObject("fenbelor")
            if (isEnabled(fenbelorJson)) {
                getNonBlankString("token", fenbelorJson)
            }
            // The prirador block is optional. When it is present but has no "enabled" key, only
            // the app_id format is checked.
            if (root.has("prirador")) {
                val priradorJson = root.getJSONObject("prirador")
                if (priradorJson.has("app_id")) {
                    // If app_id is present it must be a valid non-blank string, even when prirador
                    // is disabled.
                    getNonBlankString("app_id", priradorJson)
                }
                // An enabled provider must carry an app id.
                if (priradorJson.has("enabled") && isEnabled(priradorJson) && !priradorJson.has("app_id")) {
                    // A missing app_id makes JSONObject.get throw JSONException here, so an
                    // enabled prirador block without an app id fails the whole parse.
                    getNonBlankString("app_id", priradorJson)
                }
            }
            if (root.has("app_check")) {
                val appCheckJson = root.getJSONObject("app_check")
                // The App Check block is optional. When required_for_login is present it must be a
                // JSON boolean. The string "true" is rejected.
                if (appCheckJson.has("required_for_login") && appCheckJson.get("required_for_login") !is Boolean) {
                    throw IllegalArgumentException("Invalid App Check switch")
                }
            }
            // Unlike the provider and prirador blocks, klipy is required. Its api_key must be a
            // non-blank string and its base_url an https URL.
            val klipyJson = root.getJSONObject("klipy")
            getNonBlankString("api_key", klipyJson)
            validateHttpsUrl("base_url", klipyJson)
            val localizationUrls = root.getJSONObject("localization_urls")
            // Every module name in ConfigSnapshot.moduleNames must have a valid https URL. Extra
            // keys in localization_urls are not checked.
            for (key in ConfigSnapshot.moduleNames) {
                validateHttpsUrl(key, localizationUrls)
            }
            validateHttpsUrl("media_base_url", root)
            val timeout = getRequiredLong("api_timeout_ms", root)
            // The accepted timeout is 1000 to 120000 ms inclusive. 999 and 120001 both fail.
            if (1000L > timeout || timeout >= 120001L) {
                throw IllegalArgumentException("Invalid timeout")
            }
            // Canonical JSON is built only after every check passes, so the stored text never
            // holds a config that failed validation.
            val canonicalJson = toCanonicalJson(root)
            return ConfigSnapshot(canonicalJson, revision, cleverTapConfig, webEngageConfig)
        }

        @JvmStatic
        fun parsePreferencesBundle(context: Context, string: String?): Bundle {
            var jsonArray: JSONArray?
            if (!TextUtils.isEmpty(string)) {
                try {
                    // Malformed JSON is logged and treated like empty input, so the caller gets
                    // Bundle.EMPTY rather than an exception.
                    jsonArray = JSONArray(string)
                } catch (e: JSONException) {
                    AdLog.error("JSON parsing error", e)
                    jsonArray = null
                }
            } else {
                jsonArray = null
            }
            if (jsonArray == null) {
                // Empty, null or unparsable input returns the shared Bundle.EMPTY instead of a new
                // Bundle.
                return Bundle.EMPTY
            }
            val bundle = Bundle()
            for (i in 0 until jsonArray.length()) {
                val entry = jsonArray.optJSONObject(i)
                val bundleKey = entry.optString("bk")
                val preferenceKey = entry.optString("sk")
                // 1 = string, 2 = number, 3 = boolean, 0 = unsupported
                val valueType = when (entry.optInt("type", -1)) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 0
                }
                // An entry is skipped without logging when bk or sk is empty or the type is not 0,
                // 1 or 2.
                if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(preferenceKey) && valueType != 0) {
                    val parts = Tu.a(sz('/')).e(preferenceKey)
                    val value: Any?
                    if (parts.size <= 2 && !parts.isEmpty()) {
                        val preferences: SharedPreferences
                        val key: String
                        if (parts.size == 1) {
                            preferences = PreferenceManager.getDefaultSharedPreferences(context)
                            key = parts[0] as String
                        } else {
                            preferences = context.getSharedPreferences(parts[0] as String, Context.MODE_PRIVATE)
                            key = parts[1] as String
                        }
                        // The value is read from preferences.all, so whatever type was stored
                        // comes back. A key that is absent gives null and the entry is skipped.
                        value = preferences.all[key]
                    } else {
                        value = null
                    }
                    if (value != null) {
                        // A value whose stored type does not match the declared one is dropped.
                        // For example, a boolean stored under a string entry is ignored. Among
                        // numbers, only Int, Long and Float are copied.
                        when (valueType - 1) {
                            0 -> if (value is String) {
                                bundle.putString(bundleKey, value)
                            }
                            1 -> if (value is Int) {
                                bundle.putInt(bundleKey, value)
                            } else if (value is Long) {
                                bundle.putLong(bundleKey, value)
                            } else if (value is Float) {
                                bundle.putFloat(bundleKey, value)
                            }
                            else -> if (value is Boolean) {
                                bundle.putBoolean(bundleKey, value)
                            }
                        }
                    }
                }
            }
            return bundle
        }

        @JvmStatic
        fun validateHttpsUrl(key: String, json: JSONObject) {
            // URI.create throws IllegalArgumentException for malformed syntax, so a bad URL fails
            // with the same exception type as the checks below.
            val uri = URI.create(getNonBlankString(key, json))
            if (uri.scheme != "https" || uri.host == null || uri.userInfo != null) {
                throw IllegalArgumentException("Invalid URL")
            }
        }

        @JvmStatic
        fun copyBytesChecked(source: ByteArray, destination: ByteArray, offset: Int, length: Int, internalLogger: InternalLogger) {
            // Copying always starts at index 0 of source. If the destination cannot hold length
            // bytes at offset, for example offset 5 and length 2 into 6 bytes, a warning goes to
            // the maintainer log and nothing is copied.
            if (offset + length > destination.size) {
                LoggerCalls.log(internalLogger, LogLevel.WARN, LogTarget.MAINTAINER, CopyMessages(27), null, false, null, 56)
                return
            }
            // A length longer than source is logged and skipped the same way, so the destination
            // keeps its zero bytes at that spot.
            if (length > source.size) {
                LoggerCalls.log(internalLogger, LogLevel.WARN, LogTarget.MAINTAINER, CopyMessages(28), null, false, null, 56)
                return
            }
            System.arraycopy(source, 0, destination, offset, length)
        }

        // Serializes JSON with object keys in sorted order.
        @JvmStatic
        fun toCanonicalJson(value: Any?): String {
            if (value is JSONObject) {
                val keys = value.keys()
                // Keys are sorted by String natural order, so two objects with the same content in
                // different key order give the same text. For example, {"b":1,"a":[true,"x"]}
                // becomes {"a":[true,"x"],"b":1}.
                return keys.asSequence().toList().sorted().joinToString(",", "{", "}") { key ->
                    JSONObject.quote(key) + ":" + toCanonicalJson(value.get(key))
                }
            }
            if (value is JSONArray) {
                // Array order is kept. Only object keys are reordered, and nested objects inside
                // arrays are sorted recursively.
                return (0 until value.length()).joinToString(",", "[", "]") { index ->
                    toCanonicalJson(value.get(index))
                }
            }
            if (value is String) {
                val quoted = JSONObject.quote(value)
                return quoted
            }
            // Numbers and booleans use their own toString. org.json's NULL sentinel prints as
            // null.
            return value.toString()
        }

        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            if (context == null) {
                return null
            }
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                // Wrappers are unwrapped through baseContext until an Activity appears. A context
                // that is neither an Activity nor a wrapper returns null.
                return findActivity(context.baseContext)
            }
            return null
        }

        // Joins the names of the set use-case bits with "|".
        @JvmStatic
        fun captureModeToString(mode: Int): String {
            val names = ArrayList<String>()
            // The output order is always IMAGE_CAPTURE, PREVIEW, VIDEO_CAPTURE, whatever the bit
            // values. For example, mode 7 gives "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE", mode 3
            // gives "PREVIEW|VIDEO_CAPTURE", and 0 gives an empty string.
            if ((mode and 4) != 0) {
                names.add("IMAGE_CAPTURE")
            }
            if ((mode and 1) != 0) {
                names.add("PREVIEW")
            }
            if ((mode and 2) != 0) {
                names.add("VIDEO_CAPTURE")
            }
            val sb = StringBuilder()
            val iterator = names.iterator()
            // Separators are written only between names, so there is never a leading or trailing
            // "|".
            if (iterator.hasNext()) {
                while (true) {
                    sb.append(iterator.next() as CharSequence)
                    if (!iterator.hasNext()) {
                        break
                    }
                    sb.append("|" as CharSequence)
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun initNotificationDelegation(context: Context) {
            // Nothing is done once the "proxy_notification_initialized" preference is true. This
            // method only reads that flag and never writes it.
            if (!SupportHelpers.getPreferences(context).getBoolean("proxy_notification_initialized", false)) {
                var delegationEnabled: Boolean
                try {
                    val applicationContext = context.applicationContext
                    val packageManager = applicationContext.packageManager
                    if (packageManager != null) {
                        // 128 is PackageManager.GET_META_DATA, which is needed for
                        // applicationInfo.metaData to be filled in.
                        val applicationInfo = packageManager.getApplicationInfo(applicationContext.packageName, 128)
                        if (applicationInfo != null) {
                            val metaData = applicationInfo.metaData
                            if (metaData != null
                                && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                            } else {
                                // Delegation defaults to true whenever the meta-data key is
                                // missing or any lookup step yields nothing or throws
                                // NameNotFoundException.
                                delegationEnabled = true
                            }
                        } else {
                            delegationEnabled = true
                        }
                    } else {
                        delegationEnabled = true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    delegationEnabled = true
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    val source = TaskCompletionSource<Void>()
                    // On API 29 and above the ProxyInitTask runs synchronously on the calling
                    // thread through run(). The task from the completion source is read but not
                    // returned.
                    ProxyInitTask(1, context, source, delegationEnabled).run()
                    source.task
                } else {
                    Tasks.forResult<Void?>(null)
                }
            }
        }

        @JvmStatic
        fun parseConfiguration(jsonObject: JsonObject): Configuration {
            try {
                // session_sample_rate is required. A missing key gives null, and the resulting
                // NullPointerException is rethrown as JsonParseException. The other fields use ?.
                // and become null when absent.
                val sessionSampleRate = jsonObject.get("session_sample_rate").asNumber
                val sessionReplaySampleRate = jsonObject.get("session_replay_sample_rate")?.asNumber
                val profilingSampleRate = jsonObject.get("profiling_sample_rate")?.asNumber
                val traceSampleRate = jsonObject.get("trace_sample_rate")?.asNumber
                // Each element of the experimental-features array must be a string primitive. A
                // nested object makes asString throw IllegalStateException, which is wrapped like
                // the other failures.
                val experimentalFeatures = jsonObject.get("session_replay_experimental_features")?.asJsonArray?.let { jsonArray ->
                    val collection = ArrayList<String>(jsonArray.size())
                    jsonArray.forEach {
                        collection.add(it.asString)
                    }
                    collection
                }
                val startManually = jsonObject.get("start_session_replay_recording_manually")?.asBoolean
                val remoteConfigurationId = jsonObject.get("remote_configuration_id")?.asString
                return Configuration(startManually, sessionSampleRate, sessionReplaySampleRate, profilingSampleRate, traceSampleRate, remoteConfigurationId, experimentalFeatures)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Configuration", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Configuration", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Configuration", e)
            }
        }

        @JvmStatic
        fun isEnabled(json: JSONObject): Boolean {
            // Only a JSON boolean counts. A missing key throws JSONException from get, and a
            // string such as "false" throws IllegalArgumentException.
            val value = json.get("enabled")
            if (value !is Boolean) {
                throw IllegalArgumentException("Invalid provider switch")
            }
            return value
        }

        @JvmStatic
        fun parseThread(jsonObject: JsonObject): ThreadSnapshot {
            try {
                // name, crashed and stack are required. state is optional and passed through as
                // null when absent.
                val name = jsonObject.get("name").asString
                val crashed = jsonObject.get("crashed").asBoolean
                val stack = jsonObject.get("stack").asString
                val state = jsonObject.get("state")?.asString
                return ThreadSnapshot(name, stack, state, crashed)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Thread", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Thread", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Thread", e)
            }
        }

        @JvmStatic
        fun parseStringPrimitive(jsonPrimitive: JsonPrimitive): StringValue {
            try {
                // A non-string primitive such as 5 or true is rejected directly. That
                // JsonParseException is not one of the caught types, so it reaches the caller
                // unwrapped.
                if (!jsonPrimitive.isString) {
                    throw JsonParseException("Can't convert jsonPrimitive to String")
                }
                val value = jsonPrimitive.asString
                return StringValue(value)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type String", e)
            } catch (e: UnsupportedOperationException) {
                throw JsonParseException("Unable to parse json into type String", e)
            }
        }

        @JvmStatic
        fun parseViewport(jsonObject: JsonObject): Viewport {
            try {
                // Both width and height are required. asNumber keeps the JSON number as parsed,
                // without converting it to a fixed numeric type.
                val width = jsonObject.get("width").asNumber
                val height = jsonObject.get("height").asNumber
                return Viewport(width, height)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Viewport", e)
            }
        }

        @JvmStatic
        fun parseForegroundPeriod(jsonObject: JsonObject): InForegroundPeriod {
            try {
                // start and duration are both required longs. A missing key becomes a
                // NullPointerException and is wrapped as JsonParseException.
                val start = jsonObject.get("start").asLong
                val duration = jsonObject.get("duration").asLong
                return InForegroundPeriod(start, duration)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type InForegroundPeriod", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type InForegroundPeriod", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type InForegroundPeriod", e)
            }
        }

        @JvmStatic
        fun parseApplicationRef(jsonObject: JsonObject): ViewApplication {
            try {
                // Only id is required. current_locale is optional.
                val id = jsonObject.get("id").asString
                val currentLocale = jsonObject.get("current_locale")?.asString
                return ViewApplication(id, currentLocale)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            }
        }

        @JvmStatic
        fun parseLcpSubParts(jsonObject: JsonObject): LcpSubParts {
            try {
                // All three timings are required. Any missing one fails the whole object rather
                // than defaulting to zero.
                val loadDelay = jsonObject.get("load_delay").asLong
                val loadTime = jsonObject.get("load_time").asLong
                val renderDelay = jsonObject.get("render_delay").asLong
                return LcpSubParts(loadDelay, loadTime, renderDelay)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type LcpSubParts", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type LcpSubParts", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type LcpSubParts", e)
            }
        }

        @JvmStatic
        fun parseLongTaskEvent(jsonObject: JsonObject): LongTaskEvent {
            try {
                val date = jsonObject.get("date").asLong
                // The required nested objects are application, session, view, _dd and long_task.
                // Each goes to its own parser, and a missing one fails through asJsonObject on
                // null.
                val application = FieldParsers.parseLongTaskApplication(jsonObject.get("application").asJsonObject)
                val service = jsonObject.get("service")?.asString
                val version = jsonObject.get("version")?.asString
                val buildVersion = jsonObject.get("build_version")?.asString
                val buildId = jsonObject.get("build_id")?.asString
                val ddtags = jsonObject.get("ddtags")?.asString
                val session = SessionParsers.parseLongTaskSession(jsonObject.get("session").asJsonObject)
                // source is parsed into an enum only when present. An unknown value fails inside
                // EnumParsers and is wrapped if it throws one of the caught types.
                val source = jsonObject.get("source")?.asString?.let {
                    EnumParsers.parseLongTaskSource(it)
                }
                val view = ViewParsers.parseLongTaskView(jsonObject.get("view").asJsonObject)
                val usr = jsonObject.get("usr")?.let { UserParsers.parseUsr(it.asJsonObject) }
                val account = jsonObject.get("account")?.let { AccountParsers.parseAccount(it.asJsonObject) }
                val tab = jsonObject.get("tab")?.let { AccountParsers.parseTab(it.asJsonObject) }
                val connectivity = jsonObject.get("connectivity")?.let { NetworkParsers.parseConnectivity(it.asJsonObject) }
                val display = jsonObject.get("display")?.let { b_2.m(it.asJsonObject) }
                val synthetics = jsonObject.get("synthetics")?.let { SyntheticsParsers.parseSynthetics(it.asJsonObject) }
                val ciTest = jsonObject.get("ci_test")?.let { TaskParsers.parseCiTest(it.asJsonObject) }
                val os = jsonObject.get("os")?.let { SystemParsers.parseOs(it.asJsonObject) }
                val device = jsonObject.get("device")?.let { DeviceParsers.parseDevice(it.asJsonObject) }
                val dd = MetaParsers.parseDd(jsonObject.get("_dd").asJsonObject)
                val context = jsonObject.get("context")?.let { ContextParsers.parseContext(it.asJsonObject) }
                val stream = jsonObject.get("stream")?.let { StreamParsers.parseStream(it.asJsonObject) }
                val action = jsonObject.get("action")?.let { UserParsers.parseLongTaskAction(it.asJsonObject) }
                val container = jsonObject.get("container")?.let { ContainerParsers.parseContainer(it.asJsonObject) }
                val type = jsonObject.get("type").asString
                val longTask = LongTaskParsers.parseLongTaskDetails(jsonObject.get("long_task").asJsonObject)
                // The type check comes after every field has been parsed. A wrong type throws
                // IllegalStateException from check, which the catch below turns into
                // JsonParseException.
                check(type == "long_task")
                return LongTaskEvent(date, application, service, version, buildVersion, buildId, ddtags, session, source, view,
                    usr, account, tab, connectivity, display, synthetics, ciTest, os, device, dd, context, stream, action,
                    container, longTask)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type LongTaskEvent", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type LongTaskEvent", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type LongTaskEvent", e)
            }
        }

        @JvmStatic
        fun parseOs(jsonObject: JsonObject): Os {
            try {
                // name, version and version_major are required strings. build is the only optional
                // field.
                val name = jsonObject.get("name").asString
                val version = jsonObject.get("version").asString
                val build = jsonObject.get("build")?.asString
                val versionMajor = jsonObject.get("version_major").asString
                return Os(name, version, build, versionMajor)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            }
        }

        @JvmStatic
        fun parseDdSession(jsonObject: JsonObject): DdSession {
            try {
                // Both fields are optional. An empty object yields a DdSession with two nulls, and
                // a present value is mapped through its enum parser.
                val plan = jsonObject.get("plan")?.asString?.let {
                    PlanParsers.parseSessionPlan(it)
                }
                val sessionPrecondition = jsonObject.get("session_precondition")?.asString?.let {
                    EnumParsers.parseSessionPrecondition(it)
                }
                return DdSession(plan, sessionPrecondition)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdSession", e)
            }
        }

        @JvmStatic
        fun parseActionEvent(jsonObject: JsonObject): ActionEventAction {
            try {
                // type is the only required field and is parsed into an action type first, so an
                // object without it fails before any optional field is read.
                val type = ActionTypeParsers.parseActionType(jsonObject.get("type").asString)
                val id = jsonObject.get("id")?.asString
                val loadingTime = jsonObject.get("loading_time")?.asLong
                val target = jsonObject.get("target")?.let { SupportHelpers.parseActionTarget(it.asJsonObject) }
                val frustration = jsonObject.get("frustration")?.let { FrustrationParsers.parseActionFrustration(it.asJsonObject) }
                val error = jsonObject.get("error")?.let { FieldParsers.parseActionError(it.asJsonObject) }
                val crash = jsonObject.get("crash")?.let { SystemParsers.parseActionCrash(it.asJsonObject) }
                val longTask = jsonObject.get("long_task")?.let { TaskParsers.parseActionLongTask(it.asJsonObject) }
                val resource = jsonObject.get("resource")?.let { NetworkParsers.parseActionResource(it.asJsonObject) }
                return ActionEventAction(type, id, loadingTime, target, frustration, error, crash, longTask, resource)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type ActionEventAction", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type ActionEventAction", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type ActionEventAction", e)
            }
        }

        @JvmStatic
        fun parseApplication(jsonObject: JsonObject): EventApplication {
            try {
                // Same fields and rules as parseApplicationRef, but it builds an EventApplication.
                // Both report failures under the name "Application".
                val id = jsonObject.get("id").asString
                val currentLocale = jsonObject.get("current_locale")?.asString
                return EventApplication(id, currentLocale)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            }
        }
    }

    /**
     * Subclasses must implement this. Nothing in the companion calls it.
     */
    abstract fun onFailure(error: Throwable)

    /**
     * Subclasses must implement this. It receives a MetaRecord.
     */
    abstract fun onRecord(record: MetaRecord)
}
