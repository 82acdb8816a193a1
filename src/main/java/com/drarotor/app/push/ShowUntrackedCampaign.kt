/*
 * Downloads the optional image first, then builds and posts the notification on the main thread. A
 * null URL or a failed download gives a notification without a picture.
 */
package com.drarotor.app.push

import android.graphics.Bitmap
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatFirebaseMessagingService.showUntrackedCampaign(
    imageUrl: String?, title: String, body: String, link: String, notificationId: Int
) {
    val bitmap: Bitmap? = imageUrl?.let { url -> downloadGeneralImage(url) }
    withContext(Dispatchers.Main) {
        val notification = buildGeneralNotification(title, body, bitmap, link, "campaign_untracked", notificationId)
        val notificationManager = NotificationManagerCompat.from(this@showUntrackedCampaign)
        // Nothing is posted while notifications are disabled for the app. The null tag means
        // notificationId alone decides which earlier notification is replaced.
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(null, notificationId, notification)
        }
    }
}
