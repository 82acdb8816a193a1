package com.drarotor.app

import android.app.Notification
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowJobService
import org.robolectric.shadows.ShadowMediaPlayer
import relay.RelayServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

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
            printNotifications()
        }
        hooks["notificationAction"] = { notificationAction(it as Map<*, *>); printNotifications() }
        hooks["tapNotification"] = { tapNotification(it.toString()); printNotifications() }
        hooks["mediaObject"] = { putMediaObject(it as Map<*, *>) }
        hooks["relayDown"] = { relay.down = it as Boolean }
        hooks["runJob"] = { runJob(it as Int) }
        // The device's media decoder: any audio file plays for a minute.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        activity.getSharedPreferences("DrarotorAuthBackup", Context.MODE_PRIVATE).edit()
            .putString("comms_base_url", relay.baseUrl)
            .putString("media_base_url", relay.mediaBaseUrl)
            .commit()
    }

    fun addHook(name: String, hook: (Any?) -> Unit) = hooks.put(name, hook)

    /** Prints each activity the app starts (a viewer, a store page) as it runs; the README command sets it. */
    var printStartedActivities = false

    val runner = CallsRunner(activity.flutterEngine!!.dartExecutor, hooks, {
        shadowOf(Looper.getMainLooper()).idle()
        if (printStartedActivities) generateSequence { shadowOf(activity.application).nextStartedActivity }
            .forEach { printer.println("started: ${it.action} ${it.type ?: ""} ${it.data ?: ""}") }
    }, printer).also { it.define("dataDir", activity.dataDir.path) }

    private val notificationManager get() = activity.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

    private fun printNotifications() = printer.println("notifications: " + notificationManager.activeNotifications.map { n ->
        "${n.notification.extras.getCharSequence("android.title")}: " +
            "${n.notification.extras.getCharSequence("android.text")} ${n.notification.actions?.map { a -> a.title } ?: ""}" })

    private fun showing(stableId: String) = notificationManager.activeNotifications
        .single { it.id == com.drarotor.app.push.NotificationRecall.stableNotificationId(stableId) }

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
        val shown = showing(line["id"].toString())
        val action = shown.notification.actions.single { it.title == line["action"] }
        val typed = Intent()
        line["text"]?.let { text ->
            android.app.RemoteInput.addResultsToIntent(action.remoteInputs, typed,
                android.os.Bundle().apply { action.remoteInputs.forEach { putCharSequence(it.resultKey, text.toString()) } })
        }
        action.actionIntent.send(activity, 0, typed)
    }

    /**
     * Taps a notification showing, as the user does: its content intent starts MainActivity, which is on top, so the
     * intent reaches it as a new intent; an auto-cancel notification goes away.
     */
    fun tapNotification(stableId: String) {
        val shown = showing(stableId)
        shown.notification.contentIntent.send()
        val started = shadowOf(activity.application).nextStartedActivity
        if (shown.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(shown.tag, shown.id)
        check(started.component?.className == MainActivity::class.java.name) { "the tap started $started" }
        controller.newIntent(started)
    }

    /**
     * The sender's device: seals "bytes" with AES-256-GCM under "fileKey" and "iv" (Base64), as MediaCrypto.decrypt
     * reads them, and puts the object on the relay stand-in under "key".
     */
    fun putMediaObject(line: Map<*, *>) {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.decode(line["fileKey"].toString(), Base64.NO_WRAP), "AES"),
            GCMParameterSpec(128, Base64.decode(line["iv"].toString(), Base64.NO_WRAP)))
        relay.putMedia(line["key"].toString(), cipher.doFinal(line["bytes"] as ByteArray))
    }

    /**
     * Runs a pending job as the system does: starts its service, calls onStartJob with the job's parameters and
     * waits for jobFinished; a one-shot job that needs no reschedule is then no longer pending.
     */
    fun runJob(id: Int) {
        val scheduler = activity.getSystemService(JobScheduler::class.java)!!
        val info = checkNotNull(scheduler.getPendingJob(id)) { "no pending job $id" }
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.service.className) as Class<JobService>).create().get()
        val job = Shadow.extract<ShadowJobService>(service)
        if (service.onStartJob(JobParameters(null, null, id, info.extras, info.transientExtras, null, 0, false, false, false,
                null, null, null))) {
            val deadline = System.currentTimeMillis() + 30_000
            while (!job.isJobFinished && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            check(job.isJobFinished) { "job $id did not finish in time" }
        }
        if (!info.isPeriodic && !job.isRescheduleNeeded) scheduler.cancel(id)
        printer.println("job $id finished" + if (job.isRescheduleNeeded) ", reschedule asked" else "")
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
