/*
 * Drives the share-intent method channel and its event stream through AppHarness, which takes JSON
 * lines and records output. Share intents wait under pending_share_data in share_intent_prefs
 * until they are fetched or cleared. When a stream listener exists they go out as events instead.
 * Other methods store and clear auth data, which the tests read back through AuthManager, and one
 * test checks the manifest's share filters.
 */
package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.drarotor.app.AppHarness
import com.drarotor.app.MainActivity
import com.drarotor.app.push.AuthManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareIntentChannelTest {
    private val app = AppHarness()

    /**
     * Sends one channel call as a JSON line and gives back the harness's success result; args
     * default to an empty object.
     */
    private fun call(method: String, args: String = "{}"): Any? =
        app.ok("""{"call":"com.drarotor.app/share_intent","method":"$method","args":$args}""")

    private fun shareText(text: String) =
        app.line("""{"intent":{"action":"android.intent.action.SEND","type":"text/plain","extras":{"android.intent.extra.TEXT":"$text"}}}""")

    /** Runs the main looper until the condition holds (the dispatcher reads the intent on an IO thread). */
    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            what()?.let { return it }
            // On timeout, check throws IllegalStateException with everything the harness printed,
            // to show what was dispatched.
            check(System.currentTimeMillis() < deadline) { "timed out\n${app.output}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun awaitPending() = await {
        app.activity.getSharedPreferences("share_intent_prefs", Context.MODE_PRIVATE).getString("pending_share_data", null)
    }

    private fun awaitEvent() = await {
        // An event line holds a JSON array after ': ', and element 1 is the share payload.
        app.output.toString().lines().firstOrNull { it.startsWith("event com.drarotor.app/share_intent_stream: ") }
            ?.let { JSONArray(it.substringAfter(": ")).getJSONObject(1) }
    }

    @Test
    fun textShareBeforeAListenerWaitsForGetInitialShareIntent() {
        shareText("Dinner at eight?")
        awaitPending()
        assertEquals(mapOf("type" to "text", "paths" to null, "text" to "Dinner at eight?", "url" to null), call("getInitialShareIntent"))
        // The first fetch consumes the pending share, so a second fetch gives null.
        assertNull(call("getInitialShareIntent"))
    }

    @Test
    fun theLaunchIntentIsDispatchedToo() {
        val launch = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "from launch")
        // setup() takes the activity through creation with the launch intent, which must reach the
        // same pending-share store as later intents.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val prefs = activity.getSharedPreferences("share_intent_prefs", Context.MODE_PRIVATE)
        assertTrue(await { prefs.getString("pending_share_data", null) }.contains("from launch"))
    }

    @Test
    fun twoImagesSharedWhileListeningArePushedOnTheStream() {
        val dir = File(app.activity.filesDir, "gallery").apply { mkdirs() }
        val images = listOf("a", "b").map { name -> File(dir, "$name.png").apply { writeText("image $name") } }
        // Listening before the intent arrives makes the share go out as a stream event instead of
        // waiting in the preferences.
        app.line("""{"listen":"com.drarotor.app/share_intent_stream"}""")
        app.line("""{"intent":{"action":"android.intent.action.SEND_MULTIPLE","type":"image/png","streams":["${Uri.fromFile(images[0])}","${Uri.fromFile(images[1])}"]}}""")
        val event = awaitEvent()
        assertEquals("image", event.getString("type"))
        val paths = event.getJSONArray("paths")
        // Paths are compared by file content, not by name, so copies of the images also pass.
        assertEquals(listOf("image a", "image b"), (0 until paths.length()).map { File(paths.getString(it)).readText() })
    }

    @Test
    fun aShareWaitingInPrefsIsEmittedWhenTheStreamOpensInANewActivity() {
        shareText("https://example.org/recipe")
        awaitPending()
        // Destroying the first activity leaves only the preferences to carry the share to the new
        // harness, whose listen emits it. Link text arrives as type url with text null.
        app.controller.pause().stop().destroy()
        val next = AppHarness()
        next.line("""{"listen":"com.drarotor.app/share_intent_stream"}""")
        assertTrue(next.output.toString(), next.output.toString().contains(""""type":"url","paths":null,"text":null,"url":"https:\/\/example.org\/recipe""""))
    }

    @Test
    fun clearShareIntentEmptiesThePendingShare() {
        shareText("kept until cleared")
        awaitPending()
        // clearShareIntent answers null and leaves nothing for getInitialShareIntent.
        assertNull(call("clearShareIntent"))
        assertNull(call("getInitialShareIntent"))
    }

    @Test
    fun syncAuthTokenIsWhatAuthManagerReturns() {
        assertEquals(true, call("syncAuthToken", """{"token":"t-1"}"""))
        assertEquals("t-1", AuthManager.getAuthToken(app.activity))
        // Without a token argument the call answers false.
        assertEquals(false, call("syncAuthToken"))
    }

    @Test
    fun syncAllAuthDataThenClearBackupAuthData() {
        assertEquals(true, call("syncAllAuthData", """{"token":"t-2","currentUserId":1,"partnerUserId":2,"commsBaseUrl":"http://127.0.0.1:9"}"""))
        assertEquals(listOf("t-2", 1, 2, "http://127.0.0.1:9"), listOf(AuthManager.getAuthToken(app.activity), AuthManager.getCurrentUserId(app.activity),
            AuthManager.getPartnerUserId(app.activity), AuthManager.getCommsBaseUrl(app.activity)))
        // Clearing nulls all four values.
        assertEquals(true, call("clearBackupAuthData"))
        assertEquals(listOf(null, null, null, null), listOf(AuthManager.getAuthToken(app.activity), AuthManager.getCurrentUserId(app.activity),
            AuthManager.getPartnerUserId(app.activity), AuthManager.getCommsBaseUrl(app.activity)))
    }

    @Test
    fun manifestRoutesTextImageVideoAndAudioSharesToMainActivity() {
        val types = listOf(Intent.ACTION_SEND to "text/plain", Intent.ACTION_SEND to "video/mp4", Intent.ACTION_SEND to "audio/mpeg",
            Intent.ACTION_SEND_MULTIPLE to "image/jpeg")
        for ((action, type) in types) {
            // queryIntentActivities resolves against the manifest's intent filters; each action
            // and type pair must match MainActivity and nothing else.
            val found = app.activity.packageManager.queryIntentActivities(Intent(action).setType(type), 0)
            assertEquals("$action $type", listOf("com.drarotor.app.MainActivity"), found.map { it.activityInfo.name })
        }
    }
}
