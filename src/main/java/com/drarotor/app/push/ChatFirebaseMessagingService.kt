/*
 * Handles FCM data messages to completion on the thread FCM calls it on, routing each by its
 * "type" field. General pushes report delivery and post a campaign notification. Recall pushes
 * dismiss a general notification or pre-mark it, then report it revoked. Any other type, including
 * a missing one, is chat: processMessageResult and handleNotificationResult turn it into a show,
 * update or dismiss. Notification ids come from NotificationRecall.stableNotificationId, so one
 * message id maps to the same Android id across show, update and dismiss.
 * RecalledNotificationStore covers pushes that arrive after their recall or delete.
 */
package com.drarotor.app.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import app.internal.CallbackDispatcher
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import com.drarotor.app.MainActivity
import com.drarotor.app.R
import com.drarotor.app.push.actions.MediaDownloadReceiver
import com.drarotor.app.push.actions.NotificationReplyReceiver
import com.drarotor.app.push.actions.PlayPauseReceiver
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import z0.T_2

/**
 * Receives FCM data messages. Chat messages go through FcmMessageProcessor and end as a shown,
 * updated or dismissed notification; "GENERAL" pushes show a campaign notification; "RECALL"
 * pushes take a general notification back.
 */
class ChatFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Lazy, so the processor singleton is fetched with the service as context only on first use,
     * inside onMessageReceived.
     */
    internal val processor: FcmMessageProcessor by lazy { FcmMessageProcessor.getInstance(this) }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Log.d(TAG, "FCM data message: type=${data["type"]}, messageType=${data["messageType"]}")
        // FCM calls this on a worker thread and may stop the service once it returns, so the
        // message is handled to its end here.
        runBlocking {
            // A message with no "type" key matches neither constant and is handled as chat.
            when (data["type"]) {
                TYPE_GENERAL -> showGeneral(data)
                TYPE_RECALL -> recall(data)
                else -> handleNotificationResult(processMessageResult(data), data)
            }
        }
    }

    /**
     * A general push reports DELIVERED when it carries a notificationId; one recalled before it
     * arrived is not shown.
     */
    private suspend fun showGeneral(data: Map<String, String>) {
        val trackedId = data["notificationId"]
        // Delivered is reported before the recall check, so a push that was recalled first still
        // counts as delivered.
        if (trackedId != null) {
            NotificationStatusService.sendDeliveredStatus(this, trackedId)
            // A true result means the recall was marked before this push arrived, so nothing is
            // shown.
            if (RecalledNotificationStore.consumeRecalled(this, RecalledNotificationStore.Namespace.GENERAL, trackedId)) {
                Log.d(TAG, "General notification $trackedId was recalled before it arrived")
                return
            }
        }
        // A missing link becomes empty, and openAppIntent then sets no data URI on the tap intent.
        val link = data["link"] ?: ""
        // An untracked push's id comes from its title and link. Two untracked pushes with the same
        // title and link therefore share one id, and the second replaces the first.
        if (trackedId == null) {
            return showUntrackedCampaign(
                data["imageUrl"], data["title"] ?: "", data["body"] ?: "", link,
                NotificationRecall.stableNotificationId(data["title"] + link)
            )
        }
        // A tracked campaign's tap intent carries its notification id, so MainActivity reports CLICKED.
        val bitmap = data["imageUrl"]?.let { downloadGeneralImage(it) }
        val id = NotificationRecall.stableNotificationId(trackedId)
        withContext(Dispatchers.Main) {
            val manager = NotificationManagerCompat.from(this@ChatFirebaseMessagingService)
            // With notifications disabled nothing is posted, although delivered was already
            // reported.
            if (manager.areNotificationsEnabled()) {
                // The tag "campaign" becomes the notificationSource extra. The id is both the
                // notification id and the PendingIntent request code.
                manager.notify(id, buildGeneralNotification(data["title"] ?: "", data["body"] ?: "", bitmap, link, "campaign", id, trackedId))
            }
        }
    }

    private fun recall(data: Map<String, String>) {
        // A recall without a notificationId is ignored entirely, including the revoked report.
        val notificationId = data["notificationId"] ?: return
        // One that is not showing yet is remembered, so it is dropped when its push comes later.
        if (!NotificationRecall.dismiss(this, notificationId)) {
            RecalledNotificationStore.markRecalled(this, RecalledNotificationStore.Namespace.GENERAL, notificationId)
        }
        // Revoked is reported whether the notification was dismissed or only marked.
        NotificationStatusService.sendRevokedStatus(this, notificationId)
    }

    fun showNotification(result: FcmMessageProcessor.ProcessResult.ShowNotification, data: Map<String, String>) {
        // This checks the CHAT namespace, which dismissNotification marks when a message is
        // deleted before its notification exists.
        if (RecalledNotificationStore.consumeRecalled(this, RecalledNotificationStore.Namespace.CHAT, result.messageId)) {
            Log.d(TAG, "Message ${result.messageId} was deleted before its notification")
            return
        }
        val manager = NotificationManagerCompat.from(this)
        if (!manager.areNotificationsEnabled()) return

        // One id serves the notification, the content intent and every action's request code. Each
        // message's PendingIntents stay distinct, and FLAG_UPDATE_CURRENT refreshes the extras
        // when the same message is shown again.
        val notificationId = NotificationRecall.stableNotificationId(result.messageId)
        val builder = NotificationCompat.Builder(this, Channels.MESSAGES)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(result.sender)
            .setContentText(result.content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(result.content))
            .setLargeIcon(result.thumbnail)
            .setGroup(Channels.getChatGroupKey(result.chatId))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(openAppIntent(result.deeplink, notificationId, "chat"))
            .addAction(replyAction(result, notificationId))
        // The action is labeled "Play" when mediaType equals "audio" ignoring case (for example
        // "AUDIO"), and "Open" otherwise.
        result.mediaInfo?.let { media ->
            val isAudio = media.mediaType.equals("audio", ignoreCase = true)
            builder.addAction(
                android.R.drawable.stat_sys_download, if (isAudio) "Play" else "Open",
                broadcast(Intent(this, MediaDownloadReceiver::class.java).apply {
                    putExtra(MediaDownloadReceiver.EXTRA_OBJECT_KEY, media.objectKey)
                    putExtra(MediaDownloadReceiver.EXTRA_FILE_KEY, media.fileKey)
                    putExtra(MediaDownloadReceiver.EXTRA_IV, media.iv)
                    putExtra(MediaDownloadReceiver.EXTRA_FILE_NAME, media.fileName)
                    putExtra(MediaDownloadReceiver.EXTRA_MEDIA_TYPE, media.mediaType)
                    putExtra(MediaDownloadReceiver.EXTRA_NOTIFICATION_ID, notificationId)
                    putExtra(MediaDownloadReceiver.EXTRA_CHAT_ID, result.chatId)
                }, notificationId)
            )
            if (isAudio) {
                builder.addAction(
                    android.R.drawable.ic_media_play, "Play/Pause",
                    broadcast(Intent(this, PlayPauseReceiver::class.java).apply {
                        // The Play/Pause intent carries a full URL made from the media base URL
                        // and the object key. It carries none of the decryption extras the
                        // download action gets.
                        putExtra("mediaUrl", "${ApiConfig.getMediaBaseUrl(this@ChatFirebaseMessagingService)}/${media.objectKey}")
                        putExtra("notificationId", notificationId)
                    }, notificationId)
                )
            }
        }
        manager.notify(notificationId, builder.build())
        // The summary is refreshed after the notify call, so its count includes the notification
        // just posted.
        refreshChatSummary(result.chatId, T_2(this))
    }

    /** Replaces the text of the edited message's notification while it is showing. */
    fun updateNotification(result: FcmMessageProcessor.ProcessResult.UpdateNotification, data: Map<String, String>) {
        val notificationId = NotificationRecall.stableNotificationId(result.messageId)
        // If no entry of T_2(this).b() has this id, the edit is dropped rather than posted as a
        // new notification.
        val showing = T_2(this).b().firstOrNull { it.id == notificationId } ?: return
        // recoverBuilder rebuilds from the posted notification, so its title, icon, group and
        // actions are kept. setOnlyAlertOnce stops the changed text from alerting again.
        val updated = Notification.Builder.recoverBuilder(this, showing.notification)
            .setContentText(result.newContent)
            .setStyle(Notification.BigTextStyle().bigText(result.newContent))
            .setOnlyAlertOnce(true)
            .build()
        NotificationManagerCompat.from(this).notify(notificationId, updated)
    }

    fun dismissNotification(messageId: String, chatId: String) {
        // CallbackDispatcher kind 12 runs dismissNotificationHandler for this chat.
        val wasVisible = NotificationRecall.dismiss(this, messageId, CallbackDispatcher(12, this, chatId)::invoke)
        // A message deleted before its own push arrives must not be shown later.
        if (!wasVisible) {
            // This mark is what showNotification later consumes from the CHAT namespace to drop
            // the late push.
            RecalledNotificationStore.markRecalled(this, RecalledNotificationStore.Namespace.CHAT, messageId)
        }
    }

    fun buildGeneralNotification(
        title: String, body: String, bitmap: Bitmap?, link: String, tag: String, id: Int, trackedId: String? = null
    ): Notification {
        val builder = NotificationCompat.Builder(this, Channels.GENERAL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(openAppIntent(link, id, tag, trackedId))
        // With a bitmap, the image is both the large icon and the expanded picture, with the body
        // as its summary text; without one, the body is shown as big text.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(body))
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        }
        return builder.build()
    }

    /** Posts the chat's summary over its notifications still showing, or removes it when none are. */
    private fun refreshChatSummary(chatId: String, manager: T_2) {
        val groupKey = Channels.getChatGroupKey(chatId)
        val summaryId = Channels.getChatSummaryNotificationId(chatId)
        // The summary's own id is excluded from the count. For example, two chat notifications
        // plus the summary give count 2 and the text "2 new messages".
        val count = manager.b().count { it.notification.group == groupKey && it.id != summaryId }
        if (count == 0) {
            // With a count of zero, manager.a is called with the summary id and null, and no
            // summary is built.
            manager.a(summaryId, null)
            return
        }
        val text = if (count == 1) "1 new message" else "$count new messages"
        val summary = NotificationCompat.Builder(this, Channels.MESSAGES)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(AuthManager.getPartnerFirstName(this) ?: "Messages")
            .setContentText(text)
            .setStyle(NotificationCompat.InboxStyle().setSummaryText(text))
            .setGroup(groupKey)
            .setGroupSummary(true)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(this).notify(summaryId, summary)
    }

    private fun openAppIntent(link: String?, requestCode: Int, tag: String, trackedId: String? = null): PendingIntent {
        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            // An empty or null link leaves the intent without data, so the activity opens with no
            // deep link.
            if (!link.isNullOrEmpty()) data = Uri.parse(link)
            putExtra(EXTRA_NOTIFICATION_SOURCE, tag)
            trackedId?.let { putExtra(EXTRA_CAMPAIGN_NOTIFICATION_ID, it) }
            // SINGLE_TOP delivers the tap to an existing top MainActivity through onNewIntent,
            // where the campaign id extra is read and reported as clicked.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Immutable, and FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with
        // the same request code and intent.
        return PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun replyAction(
        result: FcmMessageProcessor.ProcessResult.ShowNotification,
        notificationId: Int
    ): NotificationCompat.Action {
        val intent = Intent(this, NotificationReplyReceiver::class.java).apply {
            putExtra(NotificationReplyReceiver.EXTRA_MESSAGE_ID, result.messageId)
            putExtra(NotificationReplyReceiver.EXTRA_CONTENT, result.content)
            putExtra(NotificationReplyReceiver.EXTRA_TYPE, result.type)
            putExtra(NotificationReplyReceiver.EXTRA_NOTIFICATION_ID, notificationId)
        }
        // Mutable, because the system adds the typed text to this intent.
        val pendingIntent = PendingIntent.getBroadcast(
            this, notificationId, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // NotificationReplyReceiver reads the typed text back under this same key.
        val input = RemoteInput.Builder(NotificationReplyReceiver.KEY_REPLY_TEXT).setLabel("Reply").build()
        return NotificationCompat.Action.Builder(android.R.drawable.ic_menu_send, "Reply", pendingIntent)
            .addRemoteInput(input)
            .build()
    }

    /**
     * Media and play/pause intents are immutable, because the system adds nothing to them.
     */
    private fun broadcast(intent: Intent, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    companion object {
        private const val TAG = "ChatFCMService"
        const val TYPE_GENERAL = "GENERAL"
        const val TYPE_RECALL = "RECALL"
        const val EXTRA_NOTIFICATION_SOURCE = "notificationSource"
        const val EXTRA_CAMPAIGN_NOTIFICATION_ID = "campaignNotificationId"

        /** Runs after a chat notification is dismissed: refreshes that chat's summary. */
        @JvmStatic
        fun dismissNotificationHandler(service: ChatFirebaseMessagingService, chatId: String, manager: T_2) {
            service.refreshChatSummary(chatId, manager)
        }
    }
}
