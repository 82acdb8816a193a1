package com.drarotor.app

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Base64
import com.drarotor.app.push.ChatFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.flutter.CallsRunner
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import relay.RelayServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Starts MainActivity under Robolectric (MainApplication comes from the manifest) and plays Dart. */
class AppHarness {
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()
    val output = ByteArrayOutputStream()
    private val hooks = HashMap<String, (Any?) -> Unit>()
    private val printer = PrintStream(output, true)

    /** The chat relay stand-in; the relay and media base URL settings point at it. */
    val relay: RelayServer = RelayServer.start { printer.println("relay <- $it") }

    init {
        hooks["intent"] = { controller.newIntent(it as Intent) }
        hooks["fcm"] = {
            deliverFcm(fcmData(it as Map<*, *>))
            val shown = (activity.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).activeNotifications
            printer.println("notifications: " + shown.map { n -> "${n.notification.extras.getCharSequence("android.title")}: " +
                "${n.notification.extras.getCharSequence("android.text")} ${n.notification.actions?.map { a -> a.title } ?: ""}" })
        }
        hooks["notificationAction"] = { notificationAction(it as Map<*, *>) }
        activity.getSharedPreferences("DrarotorAuthBackup", Context.MODE_PRIVATE).edit()
            .putString("comms_base_url", relay.baseUrl)
            .putString("media_base_url", relay.mediaBaseUrl)
            .commit()
    }

    fun addHook(name: String, hook: (Any?) -> Unit) = hooks.put(name, hook)

    val runner = CallsRunner(activity.flutterEngine!!.dartExecutor, hooks, { shadowOf(Looper.getMainLooper()).idle() },
        printer).also { it.define("dataDir", activity.dataDir.path) }

    /** Runs one calls-file line and returns the reply envelope. */
    fun line(json: String): Any? = runner.runLine(json)

    /** The value of a ["success", value] reply, or fails with the reply. */
    fun ok(json: String): Any? {
        val reply = line(json)
        check(reply is List<*> && reply[0] == "success") { "not a success: $reply\n$output" }
        return reply[1]
    }

    val fcmService: ChatFirebaseMessagingService by lazy {
        Robolectric.buildService(ChatFirebaseMessagingService::class.java).create().get()
    }

    /**
     * Turns an "fcm" line into FCM data as the relay sends it: an object "body" (the envelope) is Base64 JSON,
     * byte arrays in it are Base64. With "messageType": "partial" the envelope is posted to the relay stand-in
     * first, as the sender's app does, and the push carries only its "serverId".
     */
    fun fcmData(line: Map<*, *>): Map<String, String> {
        val data = LinkedHashMap<String, String>()
        for ((key, value) in line) {
            if (value != null && value !is Map<*, *>) data[key.toString()] = value.toString()
        }
        val envelope = (line["body"] as? Map<*, *>)?.let { toJson(it) as JSONObject } ?: return data
        if (line["messageType"] == "partial") {
            data["serverId"] = relay.post(envelope).toString()
        } else {
            data["body"] = Base64.encodeToString(envelope.toString().toByteArray(), Base64.NO_WRAP)
        }
        return data
    }

    private fun toJson(value: Any?): Any? = when (value) {
        is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), toJson(v)) } }
        is List<*> -> org.json.JSONArray(value.map { toJson(it) })
        is ByteArray -> Base64.encodeToString(value, Base64.NO_WRAP)
        null -> JSONObject.NULL
        else -> value
    }

    /**
     * Taps an action of a notification showing, as the user does: "id" is the notification's stable id (a message
     * id), "action" the action's title, "text" what is typed into its reply field.
     */
    fun notificationAction(line: Map<*, *>) {
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val shown = manager.activeNotifications.single { it.id == com.drarotor.app.push.NotificationRecall.stableNotificationId(line["id"].toString()) }
        val action = shown.notification.actions.single { it.title == line["action"] }
        val typed = Intent()
        line["text"]?.let { text ->
            android.app.RemoteInput.addResultsToIntent(action.remoteInputs, typed,
                android.os.Bundle().apply { action.remoteInputs.forEach { putCharSequence(it.resultKey, text.toString()) } })
        }
        action.actionIntent.send(activity, 0, typed)
    }

    /** Delivers the data to the messaging service on a worker thread, as FCM does, running the main looper meanwhile. */
    fun deliverFcm(data: Map<String, String>) {
        val message = RemoteMessage.Builder("relay@fcm.googleapis.com").setData(data).build()
        val service = fcmService
        var failure: Throwable? = null
        val worker = Thread({
            try {
                service.onMessageReceived(message)
            } catch (t: Throwable) {
                failure = t
            }
        }, "fcm-delivery")
        worker.start()
        val deadline = System.currentTimeMillis() + 30_000
        while (worker.isAlive && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(5)
        }
        check(!worker.isAlive) { "onMessageReceived did not finish in time" }
        shadowOf(Looper.getMainLooper()).idle()
        failure?.let { throw it }
    }
}
