/*
 * Drives the memory snapshot platform channel through AppHarness: getMemorySnapshot answers with
 * the ActivityManager memory figures, other methods get no answer, and destroying the activity
 * unregisters the handler.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import com.drarotor.app.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemorySnapshotChannelTest {
    private val channel = "com.drarotor.app/memory_snapshot"

    @Test
    fun getMemorySnapshotAnswersTheProcessMemoryFigures() {
        val app = AppHarness()
        val manager = app.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Four billion exceeds Int's 2,147,483,647, so the figures must come back as Long for the
        // assertEquals calls to match.
        val info = ActivityManager.MemoryInfo().apply { totalMem = 4_000_000_000L; availMem = 1_500_000_000L; lowMemory = true }
        shadowOf(manager).setMemoryInfo(info)
        val snapshot = app.ok("""{"call":"$channel","method":"getMemorySnapshot"}""") as Map<*, *>
        assertEquals(4_000_000_000L, snapshot["totalMem"])
        assertEquals(1_500_000_000L, snapshot["availMem"])
        assertEquals(true, snapshot["lowMemory"])
    }

    @Test
    fun otherMethodsAreNotImplementedAndTeardownRemovesTheChannel() {
        val app = AppHarness()
        // An unimplemented method yields a null reply line.
        assertNull(app.line("""{"call":"$channel","method":"getMemoryInfo"}"""))
        app.controller.pause().stop().destroy()
        assertEquals(false, app.activity.flutterEngine!!.dartExecutor.hasPlatformHandler(channel))
    }
}
