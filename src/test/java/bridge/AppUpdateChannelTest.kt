/*
 * Tests the app_update channel. update answers started and launches the store flow when a newer
 * version is available, which the tests set through the appupdate.availableVersionCode system
 * property. A second call while the first check is running answers busy. The channel handler is
 * gone once the activity is destroyed.
 */
package bridge

import android.app.Activity
import com.drarotor.app.AppHarness
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateChannelTest {
    private val channel = "com.drarotor.app/app_update"

    @After
    fun clearStore() {
        // The property is process-wide, so it is cleared to keep it from reaching later tests.
        System.clearProperty("appupdate.availableVersionCode")
    }

    @Test
    fun updateStartsTheFlowWhenTheStoreHasANewerVersion() {
        System.setProperty("appupdate.availableVersionCode", "99")
        val app = AppHarness()
        assertEquals("started", app.ok("""{"call":"$channel","method":"update"}"""))
        val flow = shadowOf(app.activity).nextStartedActivityForResult
        assertNotNull(flow)
        assertEquals("market://details?id=com.drarotor.app", flow.intent.dataString)
    }

    @Test
    fun secondUpdateWhileACheckRunsAnswersBusyAndTheFirstStillGetsItsAnswer() {
        val app = AppHarness()
        val executor = app.activity.flutterEngine!!.dartExecutor
        val replies = ArrayList<Any?>()
        executor.dartSend(channel, MethodCall("update", null), BinaryMessenger.BinaryReply { replies.add(it) })
        executor.dartSend(channel, MethodCall("update", null), BinaryMessenger.BinaryReply { replies.add(it) })
        // The second call is answered busy at once, before the first call has any reply.
        assertEquals(listOf(listOf("success", "busy")), replies)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After the looper runs, the first call gets unavailable, since this test set no newer
        // version.
        assertEquals(listOf("success", "unavailable"), replies[1])
    }

    @Test
    fun teardownRemovesTheChannel() {
        val app = AppHarness()
        val executor = app.activity.flutterEngine!!.dartExecutor
        app.controller.pause().stop().destroy()
        assertEquals(false, executor.hasPlatformHandler(channel))
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        val app = AppHarness()
        // A null reply line means the method is not implemented.
        assertEquals(null, app.line("""{"call":"$channel","method":"complete"}"""))
    }
}
