/*
 * Turns each processing result into one notification action plus one analytics event. The when has
 * a branch for all six ProcessResult types it names: show, update, dismiss one, dismiss a batch,
 * nothing to do, and error. Any Exception thrown inside, including from the notification calls, is
 * logged and reported at the end instead of reaching the caller.
 */
package com.drarotor.app.push

import app.analytics.AnalyticsLogger

internal suspend fun ChatFirebaseMessagingService.handleNotificationResult(
    result: FcmMessageProcessor.ProcessResult,
    data: Map<String, String>
) {
    try {
        when (result) {
            is FcmMessageProcessor.ProcessResult.ShowNotification -> {
                AnalyticsLogger.info(
                    "android_fcm_show_notification",
                    attributes = mapOf("message_type" to result.type)
                )
                showNotification(result, data)
            }

            is FcmMessageProcessor.ProcessResult.UpdateNotification -> {
                AnalyticsLogger.info("android_fcm_update_notification", attributes = emptyMap())
                updateNotification(result, data)
            }

            is FcmMessageProcessor.ProcessResult.DismissNotification -> {
                AnalyticsLogger.info("android_fcm_dismiss_notification", attributes = emptyMap())
                // If the payload has no chatId, "0" is passed so dismissNotification still gets a
                // string.
                val chatId = data["chatId"] ?: "0"
                dismissNotification(result.messageId, chatId)
            }

            is FcmMessageProcessor.ProcessResult.DismissNotificationBatch -> {
                AnalyticsLogger.info(
                    "android_fcm_dismiss_notification_batch",
                    attributes = mapOf("count" to result.messageIds.size)
                )
                val chatId = data["chatId"] ?: "0"
                // Every id is dismissed with the same chatId. The catch sits outside the loop, so
                // an exception on one id skips the ids after it.
                result.messageIds.forEach { messageId ->
                    dismissNotification(messageId, chatId)
                }
            }

            is FcmMessageProcessor.ProcessResult.NoNotification -> {
                android.util.Log.d("ChatFCMService", "No notification action needed")
                AnalyticsLogger.info("android_fcm_no_notification", attributes = emptyMap())
            }

            is FcmMessageProcessor.ProcessResult.Error -> {
                android.util.Log.e("ChatFCMService", "Processing failed: ${result.message}")
                // The processor's error message goes into the event attributes as the reason.
                AnalyticsLogger.warn(
                    "android_fcm_processing_failed",
                    attributes = mapOf("reason" to result.message)
                )
            }
        }
    } catch (e: Exception) {
        android.util.Log.e("ChatFCMService", "Error handling notification result", e)
        AnalyticsLogger.error("android_fcm_notification_result_error", e)
    }
}
