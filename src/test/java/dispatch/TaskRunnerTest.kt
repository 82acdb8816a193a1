/*
 * Checks that a JSON message naming the relaunch channel and method "relaunch" starts MainActivity
 * with exactly FLAG_ACTIVITY_CLEAR_TOP and no package set. It also checks that any other method
 * starts nothing, and that destroying the activity leaves no platform handler on that channel.
 * Both tests expect a null result from the harness call.
 */
package dispatch

import android.content.Intent
import com.drarotor.app.AppHarness
import com.drarotor.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    @Test
    fun relaunchStartsTheLauncherActivityWithClearTopOnly() {
        val app = AppHarness()
        assertNull(app.ok("""{"call":"com.drarotor.app/relaunch","method":"relaunch"}"""))
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // The whole flags int is compared, so any flag beside CLEAR_TOP fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
        assertNull(started.`package`)
    }

    @Test
    fun otherMethodsAreNotImplementedAndTeardownRemovesTheChannel() {
        val app = AppHarness()
        assertNull(app.line("""{"call":"com.drarotor.app/relaunch","method":"restart"}"""))
        assertNull(shadowOf(app.activity).nextStartedActivity)
        // The executor is taken before teardown, so the check after destroy() does not need to
        // reach it through the activity.
        val executor = app.activity.flutterEngine!!.dartExecutor
        // The controller drives pause, stop and destroy in lifecycle order, so the handler check
        // sees a fully destroyed activity.
        app.controller.pause().stop().destroy()
        assertEquals(false, executor.hasPlatformHandler("com.drarotor.app/relaunch"))
    }
}
