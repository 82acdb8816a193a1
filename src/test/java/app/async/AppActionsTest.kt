/*
 * Robolectric tests of the application's appActions: a non-blank action string starts MainActivity
 * with that string as the intent data, and a blank one starts nothing.
 */
package app.async

import android.content.Intent
import com.drarotor.app.MainActivity
import com.drarotor.app.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppActionsTest {
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Test
    fun appActionOpensMainActivityWithTheAction() {
        app.appActions("drarotor://chat/42")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("drarotor://chat/42", started.dataString)
        // An activity started from the application context rather than from an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flags are masked to check just that bit.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun blankActionOpensNothing() {
        // A single space counts as blank, not only the empty string.
        app.appActions(" ")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
