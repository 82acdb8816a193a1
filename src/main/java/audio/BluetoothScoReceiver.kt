/*
 * Tracks Bluetooth SCO audio state from AudioManager broadcasts, keeping a connected flag and
 * reporting each change to the optional listener. The filter holds the one action this receiver
 * expects, but this class does not register itself with it.
 */
package audio

import routing.AudioRouteListener
import callstate.ScoStateObserver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import java.util.HashSet

class BluetoothScoReceiver(val context: Context) : BroadcastReceiver() {

    var listener: AudioRouteListener? = null
    var connected: Boolean = false

    val filter = IntentFilter().apply {
        addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
    }
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val receivers = HashSet<ScoStateObserver>()
    val callbacks = HashSet<Any>()

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as -1, and that or any state other than 0 or 1 falls through the
        // when, so connected keeps its previous value.
        when (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
            0 -> onScoDisconnected()
            1 -> onScoConnected()
        }
    }

    private fun onScoDisconnected() {
        receivers.forEach { receiver ->
            receiver.javaClass
        }
        connected = false
        listener?.onScoChanged(false)
    }

    private fun onScoConnected() {
        for (receiver in receivers) {
            receiver.javaClass
        }
        connected = true
        listener?.onScoChanged(true)
    }
}
