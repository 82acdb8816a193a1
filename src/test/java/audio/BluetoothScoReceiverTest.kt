/*
 * Checks that BluetoothScoReceiver follows the SCO audio state broadcasts. CONNECTED and
 * DISCONNECTED set its connected flag and notify its listener, while other states leave the flag
 * alone. The first test registers the receiver with its own filter and idles the main looper so
 * the broadcasts are delivered; the second calls onReceive directly.
 */
package audio

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BluetoothScoReceiverTest {
    /**
     * Builds the SCO state-change broadcast carrying the given state extra.
     */
    private fun scoState(state: Int) = Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state)

    @Test
    fun registeredReceiverTracksScoConnectAndDisconnect() {
        val context = RuntimeEnvironment.getApplication()
        val receiver = BluetoothScoReceiver(context)
        val heard = ArrayList<Boolean>()
        receiver.listener = routing.AudioRouteListener { heard.add(it) }
        context.registerReceiver(receiver, receiver.filter)

        context.sendBroadcast(scoState(AudioManager.SCO_AUDIO_STATE_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, receiver.connected)

        context.sendBroadcast(scoState(AudioManager.SCO_AUDIO_STATE_DISCONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, receiver.connected)
        // The listener heard each change once, in order.
        assertEquals(listOf(true, false), heard)
    }

    @Test
    fun connectingAndMissingStatesChangeNothing() {
        val context = RuntimeEnvironment.getApplication()
        val receiver = BluetoothScoReceiver(context)
        receiver.connected = true
        receiver.onReceive(context, scoState(AudioManager.SCO_AUDIO_STATE_CONNECTING))
        // An intent with no state extra also leaves the flag as it was.
        receiver.onReceive(context, Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
        assertEquals(true, receiver.connected)
    }
}
