/*
 * Defines the notification channel IDs, per-chat group keys and the channels themselves. Group
 * keys are chat IDs with a "chat_" prefix, and the helpers build, test and strip that prefix. On
 * Android O and later, createChannels removes the legacy channel ID and then registers the
 * messages, calls and general channels with sound, vibration and lock-screen visibility.
 */
package com.drarotor.app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

/**
 * Notification channel definitions and per-chat group keys.
 */
object Channels {
    const val MESSAGES = "messages"
    const val CALLS = "calls"
    /**
     * The older ID "general" is listed in DEPRECATED_CHANNELS and is deleted each time
     * createChannels runs.
     */
    const val GENERAL = "general_v2"

    // Legacy channels to delete on create
    private val DEPRECATED_CHANNELS = listOf("general")

    private const val CHAT_GROUP_KEY_PREFIX = "chat_"

    /** Group key per chat. */
    fun getChatGroupKey(chatId: String) = "$CHAT_GROUP_KEY_PREFIX$chatId"
    
    /** Extracts the chat ID from a chat group key. */
    fun chatIdFromGroupKey(groupKey: String): String? {
        // removePrefix returns the key unchanged when the prefix is missing, so "chat_42" gives
        // "42" but "abc" gives "abc". Check isChatGroupKey first to tell the two apart.
        return groupKey.removePrefix(CHAT_GROUP_KEY_PREFIX)
    }
    /**
     * The same chatId always hashes to the same Int, so each chat's summary notification keeps one
     * stable ID.
     */
    fun getChatSummaryNotificationId(chatId: String) = chatId.hashCode()
    /**
     * A null key yields false, because the safe call returns null and null == true is false.
     */
    fun isChatGroupKey(groupKey: String?): Boolean = groupKey?.startsWith(CHAT_GROUP_KEY_PREFIX) == true

    /** Vibration pattern for message channels: short-pause-short */
    private val MESSAGE_VIBRATION_PATTERN = longArrayOf(0, 250, 100, 250)

    /** Distinct longer vibration pattern for calls */
    private val CALL_VIBRATION_PATTERN = longArrayOf(0, 500, 200, 500)

    fun createChannels(context: Context) {
        // Notification channels exist only from API 26, so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            // All three channels share this default notification sound and the same audio
            // attributes.
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val messages = NotificationChannel(
                MESSAGES, "Chat Messages",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Private chat messages from your partner"
                enableVibration(true)
                vibrationPattern = MESSAGE_VIBRATION_PATTERN
                setSound(defaultSoundUri, audioAttributes)
                enableLights(true)
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val calls = NotificationChannel(
                CALLS, "Calls",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Ringtones for incoming admin/user calls"
                enableVibration(true)
                vibrationPattern = CALL_VIBRATION_PATTERN
                setSound(defaultSoundUri, audioAttributes)
                enableLights(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val general = NotificationChannel(
                GENERAL, "Updates",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "System events and pairing updates"
                enableVibration(true)
                vibrationPattern = MESSAGE_VIBRATION_PATTERN
                setSound(defaultSoundUri, audioAttributes)
                enableLights(true)
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            // The !! throws if the system returns no NotificationManager.
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            
            // Delete legacy channels
            DEPRECATED_CHANNELS.forEach { notificationManager.deleteNotificationChannel(it) }

            // Creating a channel whose ID already exists changes only its name and description,
            // and may lower its importance. Its sound and vibration keep their first values, so
            // changing those needs a new ID.
            notificationManager.createNotificationChannel(messages)
            notificationManager.createNotificationChannel(calls)
            notificationManager.createNotificationChannel(general)
        }
    }
}
