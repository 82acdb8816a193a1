/*
 * Stops the player kept in MediaDownloadReceiver's static mediaPlayer slot, releases it, and
 * empties the slot. It then cancels the notification whose id came in the intent.
 */
package com.drarotor.app.push.actions

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Receiver for the Stop action of the "Playing audio" notification: stops and releases the player
 * MediaDownloadReceiver started, then removes the notification.
 */
class AudioStopReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing id extra gives 0, and notification 0 is the one cancelled.
        val notificationId = intent.getIntExtra(MediaDownloadReceiver.EXTRA_NOTIFICATION_ID, 0)

        MediaDownloadReceiver.mediaPlayer?.let { player ->
            try {
                player.stop()
            } catch (e: IllegalStateException) {
                Log.w(TAG, "Player was not playing", e)
            }
            player.release()
        }
        // The slot is cleared so a released player is never reused.
        MediaDownloadReceiver.mediaPlayer = null

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
        Log.d(TAG, "Audio stopped, notification $notificationId cancelled")
    }

    companion object {
        private const val TAG = "AudioStopReceiver"
    }
}
