package com.drarotor.app.push.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Receiver for play/pause actions (currently informational)
 */
class PlayPauseReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val mediaUrl = intent.getStringExtra("mediaUrl")
        // A missing id is logged as 0.
        val notificationId = intent.getIntExtra("notificationId", 0)

        // A missing mediaUrl is logged as an empty string rather than "null".
        Log.d("PlayPauseReceiver", "Play/Pause action - mediaUrl: ${mediaUrl ?: ""}, notificationId: $notificationId")

        // Playback control is not implemented; only the action is logged
        Log.d("PlayPauseReceiver", "Media playback controls not yet implemented")
    }

    companion object {
        private const val TAG = "PlayPauseReceiver"
    }
}
