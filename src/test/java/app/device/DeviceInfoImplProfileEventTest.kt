/*
 * Tests that DeviceInfoImpl's profile-initialised notice reaches Dart only after a bridge session
 * is set, reading the notices back from the harness output.
 */
package app.device

import android.os.Looper
import app.bridge.BridgeSession
import app.profile.IdSource
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.drarotor.app.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceInfoImplProfileEventTest {
    private val ids = object : IdSource {
        override fun deviceId() = "__a1b2c3d4e5"
    }

    @Test
    fun profileInitialisedReachesDartOnlyOnceASessionIsStored() {
        val app = AppHarness()
        val info = DeviceInfoImpl(CleverTapInstanceConfig("account", "token"), ids)
        info.notifyProfileInitialized(null)
        // With no session the notice is dropped rather than queued, since it never shows up among
        // the later events.
        assertEquals(emptyList<String>(), profileEvents(app))

        info.osNameOrSession = BridgeSession()
        info.notifyProfileInitialized(null)
        info.notifyProfileInitialized("not-a-device-id")
        shadowOf(Looper.getMainLooper()).idle()
        // A null argument is sent as the IdSource device id, and an argument that is not that id
        // is sent as null; idling the main looper lets both reach the output.
        assertEquals(listOf("""["profileDidInitialize","__a1b2c3d4e5"]""", """["profileDidInitialize",null]"""), profileEvents(app))
    }

    private fun profileEvents(app: AppHarness) =
        app.output.toString().lines().filter { "profileDidInitialize" in it }.map { it.removePrefix("dart <- ") }
}
