package com.drarotor.app.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.service.notification.StatusBarNotification
import android.util.Base64
import com.drarotor.app.AppHarness
import com.drarotor.app.chat.ChatDatabaseHelper
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * One app per test, signed in as user 1 (partner 2), with the relay settings on the harness's relay stand-in.
 * The push singletons are process-wide and outlive a test's application, so each test starts them afresh.
 */
abstract class PushTestBase {
    protected lateinit var app: AppHarness
    protected val context: Context get() = app.activity.applicationContext
    protected val d = '$'

    @Before
    fun startApp() {
        for (type in listOf(FcmMessageProcessor::class.java, DeliveryReceiptService::class.java,
                MessagePayloadService::class.java, MessageSendService::class.java, ChatDatabaseHelper::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        SignalManagerProvider.reset()
        app = AppHarness()
        AuthManager.syncAuthData(app.activity, "token-1", ME, PARTNER)
    }

    @After
    fun stopRelay() = app.relay.stop()

    protected fun signal(method: String, args: String = "{}", keep: String? = null): Any? =
        app.ok("""{"call":"com.drarotor.app/signal_protocol","method":"$method","args":$args""" +
            (if (keep != null) ""","as":"$keep"}""" else "}"))

    protected fun chat(method: String, args: String): Any? =
        app.ok("""{"call":"com.drarotor.app/chat_database","method":"$method","args":$args}""")

    protected fun message(id: String) = chat("getMessageById", """{"messageId":"$id"}""") as Map<*, *>?

    /**
     * My store at the path Dart gives (app_flutter/signal.db) with a published bundle, and the partner's
     * store (left open on the channel) with a session to me made from that bundle.
     */
    protected fun session() {
        signal("initialize", """{"databasePath":"${context.filesDir.parentFile!!.absolutePath}/app_flutter/signal.db"}""")
        signal("generateIdentityKeyPair", keep = "me_ikp")
        signal("getLocalRegistrationId", keep = "me_reg")
        signal("getLocalIdentityPublicKey", keep = "me_pub")
        signal("generatePreKeys", """{"start":1,"count":1}""", "pks")
        signal("storePreKey", """{"id":1,"record":"${d}pks.0.record"}""")
        signal("generateSignedPreKey", """{"id":1,"identityKeyPair":"${d}me_ikp","timestamp":1700000000000}""", "spk")
        signal("storeSignedPreKey", """{"id":1,"record":"${d}spk.record"}""")
        signal("generateKyberPreKey", """{"id":1,"identityKeyPair":"${d}me_ikp","timestamp":1700000000000}""", "kpk")
        signal("storeKyberPreKey", """{"id":1,"record":"${d}kpk.record"}""")
        signal("initialize", """{"databasePath":"partner.db"}""")
        signal("generateIdentityKeyPair")
        signal("processPreKeyBundle", """{"address":{"name":"$ME","deviceId":1},"bundle":{"registrationId":"${d}me_reg",""" +
            """"deviceId":1,"preKeyId":1,"preKeyPublic":"${d}pks.0.publicKey","signedPreKeyId":1,""" +
            """"signedPreKeyPublic":"${d}spk.publicKey","signedPreKeySignature":"${d}spk.signature",""" +
            """"identityKey":"${d}me_pub","kyberPreKeyId":1,"kyberPreKeyPublic":"${d}kpk.publicKey",""" +
            """"kyberPreKeySignature":"${d}kpk.signature"}}""")
    }

    /** The partner encrypts [inner] to me and sends it as an FCM push (full, or partial through the relay). */
    protected fun push(mid: String, sid: Int, inner: String, messageType: String = "full", type: String = "TEXT") {
        val sealed = signal("encrypt", """{"message":{"${d}bytes":"${b64(inner)}"},"address":{"name":"$ME","deviceId":1}}""", "ct") as Map<*, *>
        val kind = if (sealed["type"] == 3) "prekey" else "signal"
        app.line("""{"fcm":{"messageId":"$mid","messageType":"$messageType","chatId":"$PARTNER","title":"Partner","type":"$type",""" +
            """"body":{"v":1,"mid":"$mid","sid":$sid,"from":$PARTNER,"to":$ME,"ts":${System.currentTimeMillis()},""" +
            """"kind":"$kind","body":"${d}ct.body","meta":{"t":"text"}}}}""")
    }

    /** An unencrypted system push from the partner. */
    protected fun systemPush(mid: String, content: String) =
        app.line("""{"fcm":{"messageId":"$mid","chatId":"$PARTNER","title":"Partner","type":"SYSTEM",""" +
            """"body":{"v":1,"mid":"$mid","sid":null,"from":$PARTNER,"to":$ME,"ts":${System.currentTimeMillis()},""" +
            """"kind":"system","body":{"schema":1,"contentType":"system","content":$content},"meta":{"t":"system"}}}}""")

    protected fun b64(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    protected fun text(body: String) = """{"schema":1,"contentType":"text","content":{"body":"$body"}}"""

    protected fun notifications(): List<StatusBarNotification> =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.toList()

    protected fun notification(stableId: String): StatusBarNotification? =
        notifications().firstOrNull { it.id == stableId.hashCode() }

    /** Runs the main looper until [done] holds (background work posts back to it), for at most 10 s. */
    protected fun <T> await(what: String, done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what\n${app.output}")
    }

    /** The messages posted to the relay stand-in that are delivery receipts. */
    protected fun receipts(): List<JSONObject> = app.relay.messages.filter { it.optJSONObject("meta")?.optString("t") == "receipt" }

    companion object {
        const val ME = 1
        const val PARTNER = 2
    }
}
