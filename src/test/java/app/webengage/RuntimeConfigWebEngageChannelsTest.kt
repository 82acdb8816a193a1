/*
 * Exercises the runtime_config and webengage channels of the running app. stage hands a candidate
 * config to ConfigHolder.store and answers its state as a string, and a staged config becomes
 * current once restart reloads the store. WebEngage calls depend on whether the active config
 * enables that provider. Every config starts from the built-in raw resource, whose revision is 0,
 * with the revision and any edit applied on top.
 */
package app.webengage

import android.os.Looper
import app.analytics.ConfigHolder
import com.drarotor.app.AppHarness
import com.drarotor.app.MainActivity
import com.drarotor.app.R
import com.google.firebase.messaging.FirebaseMessaging
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.actions.render.CallToAction
import com.webengage.sdk.android.actions.render.PushNotificationData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RuntimeConfigWebEngageChannelsTest {
    private val app = AppHarness()
    /**
     * Read once per test instance from the app's raw resources; every config below derives from
     * it.
     */
    private val builtIn = app.activity.resources.openRawResource(R.raw.runtime_config).bufferedReader().use { it.readText() }

    private fun config(revision: Int, edit: JSONObject.() -> Unit = {}) =
        JSONObject(builtIn).put("revision", revision).apply(edit).toString()

    /**
     * A string payload is sent quoted so that it reaches stage as a JSON string rather than as
     * parsed JSON; other payloads go in as their JSON value.
     */
    private fun stage(payload: Any) =
        app.ok("""{"call":"com.drarotor.app/runtime_config","method":"stage","args":${JSONObject.wrap(payload).let { if (it is String) JSONObject.quote(it) else it }}}""")

    private fun webEngage(method: String, args: String) =
        app.line("""{"call":"com.drarotor.app/webengage","method":"$method","args":$args}""")

    /** A restart of the app: the store is read again, and a staged config becomes the active one. */
    private fun restart() = ConfigHolder.store.load(app.activity.application)

    @Test
    fun currentAnswersTheStoredConfigAndAStagedOneAfterARestart() {
        assertEquals(0L, JSONObject(app.ok("""{"call":"com.drarotor.app/runtime_config","method":"current"}""") as String).getLong("revision"))
        assertEquals("pending", stage(config(3)))
        restart()
        assertEquals(3L, JSONObject(app.ok("""{"call":"com.drarotor.app/runtime_config","method":"current"}""") as String).getLong("revision"))
    }

    @Test
    fun stageAnswersEachState() {
        // A malformed string, a number and revision 0 are all invalid.
        assertEquals("invalid", stage("{"))
        assertEquals("invalid", stage(5))
        assertEquals("invalid", stage(config(0)))
        assertEquals("pending", stage(config(2)))
        // The same payload again gets the answer it got.
        assertEquals("pending", stage(config(2)))
        // Adding a space after every comma changes only the text, and the answer is unchanged.
        assertEquals("unchanged", stage(config(2).replace(",", ", ")))
        // The same revision with different content is a conflict, and a lower revision is older.
        assertEquals("conflict", stage(config(2) { put("api_timeout_ms", 5000) }))
        assertEquals("older", stage(config(1)))
    }

    @Test
    fun stageReportsAFailedWriteAndAnUnreadableStore() {
        val dir = app.activity.noBackupFilesDir
        // A directory at the temp file's path makes the write fail.
        File(dir, "runtime_config.json.tmp").mkdirs()
        assertEquals("write_failed", stage(config(4)))
        File(dir, "runtime_config.json.tmp").delete()
        // A store file that is not JSON makes the store unusable after the reload.
        File(dir, "runtime_config.json").writeText("not json")
        restart()
        assertEquals("unavailable", stage(config(4)))
    }

    @Test
    fun readyHandsOverAPushClickOnceAndADateAttributeReachesWebEngage() {
        // The push callback MainApplication registered with WebEngage opens MainActivity and keeps the click for Dart.
        val clicked = WebEngage.getPushNotificationCallbacks().last().onPushNotificationActionClicked(app.activity.application,
            PushNotificationData(null, listOf(CallToAction("open", "app://chat/7"))), "open")
        assertEquals(true, clicked)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app.activity.application).nextStartedActivity.component?.className)
        // The first ready returns the kept click with its action and action id; the second finds
        // nothing left.
        assertEquals(listOf("success", mapOf("action" to "app://chat/7", "actionId" to "open")), webEngage("ready", "null"))
        assertEquals(listOf("success", null), webEngage("ready", "null"))

        // The built-in config leaves WebEngage off, so the attribute is refused until a config
        // enabling it is staged and loaded.
        assertEquals("WEBENGAGE_DISABLED", (webEngage("setUserDateAttribute", """{"name":"joined","millisecondsSinceEpoch":1000}""") as List<*>)[1])
        stage(config(5) {
            getJSONObject("providers").put("webengage", JSONObject().put("enabled", true).put("license_code", "lic").put("region", "IN"))
        })
        restart()
        assertEquals(listOf("success", null), webEngage("setUserDateAttribute", """{"name":"joined","millisecondsSinceEpoch":1000}"""))
        // The milliseconds arrive at WebEngage as a Date.
        assertEquals(Date(1000L), WebEngage.get().user().getAttribute("joined"))
    }

    @Test
    fun theAppStartRegistersThePushTokenWithWebEngage() {
        // Idling the main looper lets the start-up work finish before the token is read.
        shadowOf(Looper.getMainLooper()).idle()
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(true, token.isNotEmpty())
        assertEquals(token, WebEngage.get().registrationID)
    }

    @Test
    fun badAttributeArgumentsAnswerInvalidArgument() {
        // Each argument set breaks one rule: a name beginning with we_, milliseconds given as a
        // string, a name of 50 characters, and no name at all.
        for (args in listOf("""{"name":"we_joined","millisecondsSinceEpoch":1}""", """{"name":"joined","millisecondsSinceEpoch":"1"}""",
            """{"name":"${"n".repeat(50)}","millisecondsSinceEpoch":1}""", """{"millisecondsSinceEpoch":1}""")) {
            assertEquals("INVALID_ARGUMENT", (webEngage("setUserDateAttribute", args) as List<*>)[1])
        }
    }
}
