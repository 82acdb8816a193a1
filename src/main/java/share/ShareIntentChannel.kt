/*
 * Bridges share intents and auth data between native code and Flutter through a method channel and
 * an event channel on the engine's binary messenger. Dart calls onMethodCall to pull or clear
 * pending share data and to push auth values into shared preferences or AuthManager. onListen
 * stores the stream sink and emits any pending share; ShareIntentDispatcher later sends new shares
 * through that sink, or parks them in the handler while no sink is set. Both channels are bound in
 * init, so they are live once the object is constructed.
 */
package share

import android.content.Context
import android.util.Log
import app.core.ShareIntentHandler
import com.drarotor.app.MainActivity
import com.drarotor.app.push.AuthManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Native-side channel for receiving share intents and forwarding them to Flutter.
 */
class ShareIntentChannel(
    private val activity: MainActivity,
    flutterEngine: FlutterEngine
) : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    private val methodChannel =
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.drarotor.app/share_intent"
        )

    private val eventChannel =
        EventChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.drarotor.app/share_intent_stream"
        )

    /**
     * Non-null only between onListen and onCancel; ShareIntentDispatcher reads it to choose
     * between sending now and storing for later.
     */
    internal var eventSink: EventChannel.EventSink? = null
    /**
     * Main dispatcher plus SupervisorJob: coroutines started here run on the UI thread, and one
     * failing child does not cancel its siblings or the scope.
     */
    internal val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    internal val handler = ShareIntentHandler(activity)

    init {
        methodChannel.setMethodCallHandler(this)
        eventChannel.setStreamHandler(this)
        Log.d(TAG, "ShareIntentChannel initialized")
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getInitialShareIntent" -> {
                // Result is whatever share the handler holds, or null when nothing is pending;
                // onListen pulls from the same source.
                val shareData = handler.takePendingShareData()
                Log.d(TAG, "getInitialShareIntent: ${shareData != null}")
                result.success(shareData)
            }
            "clearShareIntent" -> {
                Log.d(TAG, "clearShareIntent called")
                // Clears both the in-memory copy and the persisted key, so a later poll or
                // subscription does not see this share again.
                handler.pendingShareData = null
                activity.getSharedPreferences("share_intent_prefs", Context.MODE_PRIVATE)
                    .edit().remove("pending_share_data").apply()
                Log.d("ShareIntentHandler", "Cleared pending share data")
                result.success(null)
            }
            "syncAuthToken" -> {
                val args = call.arguments as? Map<*, *>
                val token = args?.get("token") as? String
                // A missing key or a non-string value yields false rather than a channel error, so
                // Dart must check the returned boolean.
                if (token != null) {
                    // The backup prefs that AuthManager falls back to when Flutter holds no token.
                    val prefs = activity.getSharedPreferences("DrarotorAuthBackup", Context.MODE_PRIVATE)
                    prefs.edit().putString("auth_token", token).apply()
                    Log.d("ShareIntentHandler", "Auth token stored")
                    Log.d(TAG, "Auth token synced")
                    result.success(true)
                } else {
                    Log.d(TAG, "syncAuthToken: invalid arguments")
                    result.success(false)
                }
            }
            "syncAllAuthData" -> {
                val args = call.arguments as? Map<*, *>
                if (args != null) {
                    val token = args["token"] as? String
                    // Dart integers can arrive as Int or Long, so they are read as Number and
                    // narrowed; a missing or non-numeric id is passed on as null.
                    val currentUserId = (args["currentUserId"] as? Number)?.toInt()
                    val partnerUserId = (args["partnerUserId"] as? Number)?.toInt()
                    val serverUrl = args["commsBaseUrl"] as? String
                    AuthManager.syncAuthData(activity, token, currentUserId, partnerUserId, serverUrl)
                    result.success(true)
                } else {
                    Log.d(TAG, "syncAllAuthData: invalid arguments")
                    result.success(false)
                }
            }
            "clearBackupAuthData" -> {
                AuthManager.clearBackupAuthData(activity)
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        Log.d(TAG, "EventChannel: onListen called")
        eventSink = events
        // A share that arrived before Dart subscribed is emitted here, so a share that launched
        // the app is not dropped.
        val pendingShare = handler.takePendingShareData()
        if (pendingShare != null) {
            Log.d(TAG, "Emitting pending share data on stream listen")
            eventSink?.success(pendingShare)
        }
    }

    override fun onCancel(arguments: Any?) {
        Log.d(TAG, "EventChannel: onCancel called")
        // With the sink cleared, the dispatcher stores later shares instead of sending them to a
        // stream with no listener.
        eventSink = null
    }

    companion object {
        private const val TAG = "ShareIntentChannel"
    }
}
