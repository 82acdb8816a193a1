/*
 * Reads the RemoteInput text and the message id, content and type that
 * ChatFirebaseMessagingService put on the reply intent. It hands them to MessageSendService and
 * settles the notification in the send callback. goAsync is taken only after validation, and its
 * pending result is finished once, after either result branch.
 */
package com.drarotor.app.push.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import com.drarotor.app.R
import com.drarotor.app.push.Channels
import com.drarotor.app.push.MessageSendService

/**
 * Receiver for the Reply action of a chat notification: sends the typed text as a reply to the
 * notified message, then removes the notification, or replaces it with the failure.
 */
class NotificationReplyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The text is read back under KEY_REPLY_TEXT, the RemoteInput key set by the reply action.
        val replyText = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(KEY_REPLY_TEXT)?.toString()
        val messageId = intent.getStringExtra(EXTRA_MESSAGE_ID)
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
        // Invalid input returns before goAsync, so no pending result is left open.
        if (replyText.isNullOrBlank() || messageId == null) {
            Log.w(TAG, "Reply without text or message id")
            return
        }

        // The send finishes on a worker thread; goAsync keeps the receiver alive until then.
        val pending = goAsync()
        MessageSendService.getInstance(context).sendTextReply(
            replyText = replyText,
            replyToMessageId = messageId,
            replyToContent = intent.getStringExtra(EXTRA_CONTENT) ?: "",
            replyToType = intent.getStringExtra(EXTRA_TYPE) ?: "text"
        ) { result ->
            val manager = NotificationManagerCompat.from(context)
            // Success cancels the notification. An error posts a failure notice under the same id,
            // which replaces the original and its reply action.
            when (result) {
                is MessageSendService.Result.Success -> manager.cancel(notificationId)
                is MessageSendService.Result.Error -> {
                    Log.e(TAG, "Reply failed: ${result.message}")
                    // With notifications disabled, the error is only logged and the original
                    // notification stays.
                    if (manager.areNotificationsEnabled()) {
                        manager.notify(notificationId, NotificationCompat.Builder(context, Channels.MESSAGES)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle("Reply not sent")
                            .setContentText(result.message)
                            .setAutoCancel(true)
                            .build())
                    }
                }
            }
            // This runs after both branches, so the broadcast ends whichever result came back.
            pending.finish()
        }
    }

    companion object {
        private const val TAG = "NotificationReply"
        const val KEY_REPLY_TEXT = "replyText"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_TYPE = "type"
        const val EXTRA_NOTIFICATION_ID = "notificationId"
    }
}
