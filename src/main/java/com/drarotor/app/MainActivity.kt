/*
 * Hosts the Flutter UI and connects native channels and plugins to its engine.
 * configureFlutterEngine builds each channel or plugin against the engine's binary messenger and
 * keeps it in a nullable field. cleanUpFlutterEngine disposes or detaches each one and sets its
 * field back to null, so a later engine starts from empty fields. Launch and new intents each take
 * two paths: a tracked campaign notification id is reported as clicked, and a share intent is
 * handed to Dart once the share-intent channel exists.
 */
package com.drarotor.app

import android.content.Intent
import android.os.Bundle
import appupdate.AppUpdateHandler
import bridge.StorageCryptoHelper
import app.signin.SignInPlugin
import app.bridge4.BridgeEvents
import app.core.TaggedDispatcher
import app.dispatch5.WebViewSnapshot
import app.webengage.DispatchingHandler
import channel.PlatformChannel
import bridge.FenbeLorPlugin
import com.drarotor.app.chat.ChatDatabaseChannel
import com.drarotor.app.push.ChatFirebaseMessagingService
import com.drarotor.app.push.NotificationStatusService
import com.drarotor.app.signal.SignalProtocolChannel
import dispatch.TaskRunner
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import share.ShareIntentChannel
import share.ShareIntentDispatcher
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    private var chatDatabaseChannel: ChatDatabaseChannel? = null
    private var signalProtocolChannel: SignalProtocolChannel? = null
    private var shareIntentChannel: ShareIntentChannel? = null
    private var appUpdate: StorageCryptoHelper? = null

    /** Relaunches the app's launcher activity (dispatch.TaskRunner kind 23); Dart asks on `com.drarotor.app/relaunch`. */
    val relaunch = TaskRunner(this, 23)
    private var relaunchChannel: MethodChannel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the activity is being recreated with the intent it already
        // reported, so only a fresh launch reports the click.
        if (savedInstanceState == null) reportCampaignClick(intent)
        dispatchShareIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later intent reads see this one rather than the intent
        // that first launched the activity.
        setIntent(intent)
        reportCampaignClick(intent)
        dispatchShareIntent(intent)
    }

    /** A tapped tracked campaign notification reports CLICKED; chat and untracked notifications carry no id. */
    private fun reportCampaignClick(intent: Intent?) {
        intent?.getStringExtra(ChatFirebaseMessagingService.EXTRA_CAMPAIGN_NOTIFICATION_ID)
            ?.let { NotificationStatusService.sendClickedStatus(this, it) }
    }

    /** Incoming SEND / SEND_MULTIPLE intents go to Dart through the share-intent channel. */
    private fun dispatchShareIntent(intent: Intent?) {
        // With no share-intent channel, either not yet configured or already cleaned up, the share
        // intent is ignored.
        val channel = shareIntentChannel ?: return
        // A null intent has a null action, so it fails both checks and returns here.
        if (intent?.action != Intent.ACTION_SEND && intent?.action != Intent.ACTION_SEND_MULTIPLE) return
        // The dispatch runs in the channel's own scope; cleanUpFlutterEngine cancels that scope,
        // which stops any dispatch still pending.
        channel.scope.launch { ShareIntentDispatcher(channel, intent).dispatch() }
    }
    private var fenbeLorPlugin: FenbeLorPlugin? = null
    private var memorySnapshot: TaggedDispatcher? = null
    private var webViewSnapshot: WebViewSnapshot? = null
    var signInPlugin: SignInPlugin? = null
        private set
    private var runtimeConfigChannel: MethodChannel? = null
    private var webEngageChannel: MethodChannel? = null

    // The google_sign_in authorization result (request 53294) goes to its plugin.
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true result means the plugin consumed the result. False, or a null plugin after
        // cleanup, falls through to the default handling.
        if (signInPlugin?.onActivityResult(requestCode, resultCode, data) != true) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        chatDatabaseChannel = ChatDatabaseChannel(this, flutterEngine)
        signalProtocolChannel = SignalProtocolChannel(this, flutterEngine)
        shareIntentChannel = ShareIntentChannel(this, flutterEngine)
        appUpdate = StorageCryptoHelper(this, flutterEngine)
        fenbeLorPlugin = FenbeLorPlugin(this, flutterEngine.dartExecutor.binaryMessenger)
        // The plugin is built with the application context, and this activity is then set on it;
        // cleanup disposes it and clears the field.
        signInPlugin = SignInPlugin(applicationContext, flutterEngine.dartExecutor.binaryMessenger).also { it.activity = this }
        memorySnapshot = TaggedDispatcher(this, flutterEngine)
        webViewSnapshot = WebViewSnapshot(this, flutterEngine.dartExecutor.binaryMessenger)
        // BridgeEvents keeps its channel in a static field, so cleanup clears it directly rather
        // than through an instance field.
        BridgeEvents.register(flutterEngine.dartExecutor.binaryMessenger)
        // The runtime config (DispatchingHandler kind 18: current, stage) and the WebEngage bridge (ready,
        // setUserDateAttribute); the tree names neither channel.
        runtimeConfigChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.drarotor.app/runtime_config")
            .also { it.setMethodCallHandler(DispatchingHandler(18)) }
        webEngageChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.drarotor.app/webengage")
            .also { it.setMethodCallHandler(DispatchingHandler(19)) }
        // The relaunch channel answers only the "relaunch" method; any other method gets
        // notImplemented.
        relaunchChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.drarotor.app/relaunch")
            .also { it.setMethodCallHandler { call, result ->
                if (call.method != "relaunch") return@setMethodCallHandler result.notImplemented()
                // relaunch is called as an operator on the TaskRunner, and success is sent only
                // after that call returns.
                relaunch()
                result.success(null)
            } }
    }

    /**
     * Every channel and plugin is torn down before super.cleanUpFlutterEngine, while the engine is
     * still attached.
     */
    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        chatDatabaseChannel?.dispose()
        chatDatabaseChannel = null
        signalProtocolChannel?.dispose()
        signalProtocolChannel = null
        shareIntentChannel?.scope?.cancel()
        shareIntentChannel = null
        // The helper's primary and secondary are cast to AppUpdateHandler and MethodChannel, so
        // any other type throws ClassCastException here. The handler is marked destroyed and the
        // channel's handler is removed.
        appUpdate?.let { (it.primary as AppUpdateHandler).destroyed = true; (it.secondary as MethodChannel).setMethodCallHandler(null) }
        appUpdate = null
        fenbeLorPlugin?.dispose()
        fenbeLorPlugin = null
        signInPlugin?.dispose()
        signInPlugin = null
        (memorySnapshot?.second as PlatformChannel?)?.setHandler(null)
        memorySnapshot = null
        webViewSnapshot?.channel?.setMethodCallHandler(null)
        webViewSnapshot = null
        // BridgeEvents.register set this static channel; clearing it drops the reference to the
        // engine's messenger.
        BridgeEvents.channel = null
        runtimeConfigChannel?.setMethodCallHandler(null)
        runtimeConfigChannel = null
        webEngageChannel?.setMethodCallHandler(null)
        webEngageChannel = null
        relaunchChannel?.setMethodCallHandler(null)
        relaunchChannel = null
        super.cleanUpFlutterEngine(flutterEngine)
    }
}
