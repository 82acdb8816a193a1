/*
 * Fetches an encrypted media file named by broadcast extras, decrypts it and either plays it in
 * the app or hands it to another app for viewing. onReceive checks the extras and starts
 * downloadAndProcessMedia on an IO coroutine. That method downloads the bytes through ApiConfig's
 * media client, decrypts them with MediaCrypto and writes them under filesDir/media. It then
 * switches to the main thread to call playAudio or openMedia. A single notification id is used
 * throughout: the progress notification is replaced in place, then cancelled or swapped for the
 * audio notification. Playback goes through the shared companion mediaPlayer.
 */
package com.drarotor.app.push.actions

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.drarotor.app.R
import com.drarotor.app.push.ApiConfig
import com.drarotor.app.push.MediaCrypto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import okhttp3.Request

/**
 * BroadcastReceiver for handling media download/open actions
 * Downloads encrypted media, decrypts it, saves locally, and opens/plays it
 */
class MediaDownloadReceiver : BroadcastReceiver() {

    /**
     * Only the object key, file key and IV are required. A missing name becomes "media", a missing
     * type becomes "image" and a missing notification id becomes 0.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val objectKey = intent.getStringExtra(EXTRA_OBJECT_KEY)
        val fileKey = intent.getStringExtra(EXTRA_FILE_KEY)
        val iv = intent.getStringExtra(EXTRA_IV)
        val fileName = intent.getStringExtra(EXTRA_FILE_NAME) ?: "media"
        val mediaType = intent.getStringExtra(EXTRA_MEDIA_TYPE) ?: "image" // image, video, audio, gif
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)

        // This check returns before any notification is posted, so a bad intent leaves only a
        // toast.
        if (objectKey == null || fileKey == null || iv == null) {
            Log.e(TAG, "Missing required extras for media download")
            showToast(context, "Cannot download: missing media information")
            return
        }

        Log.d(TAG, "Starting media download: $objectKey, type: $mediaType")

        // onReceive returns right after launching, so the download continues on an IO thread in a
        // scope that is not tied to this receiver call.
        CoroutineScope(Dispatchers.IO).launch {
            downloadAndProcessMedia(context, objectKey, fileKey, iv, fileName, mediaType, notificationId)
        }
    }

    /**
     * Download encrypted media, decrypt it, and handle based on type
     */
    private suspend fun downloadAndProcessMedia(
        context: Context,
        objectKey: String,
        fileKey: String,
        iv: String,
        fileName: String,
        mediaType: String,
        notificationId: Int
    ) {
        // Show progress notification
        showProgressNotification(context, notificationId, "Downloading...")

        // Any exception from the download, decryption or saving steps lands in the single catch
        // below, which shows e.message in a toast.
        try {
            // Download encrypted file
            val url = "${ApiConfig.getMediaBaseUrl(context)}/$objectKey"
            Log.d(TAG, "Downloading from: $url")

            val request = Request.Builder()
                .url(url)
                .build()

            // execute() blocks until the response arrives, which is why this method runs on
            // Dispatchers.IO.
            val response = ApiConfig.mediaHttpClient.newCall(request).execute()

            // The response is closed before throwing so the connection is released. For example, a
            // 404 surfaces as the toast "Download failed: Download failed: 404".
            if (!response.isSuccessful) {
                response.close()
                throw Exception("Download failed: ${response.code}")
            }

            // The whole body is read into memory before decryption, so memory use grows with file
            // size.
            val encryptedBytes = response.body?.bytes()
                ?: throw Exception("Empty response body")

            Log.d(TAG, "Downloaded ${encryptedBytes.size} bytes")

            // Update notification
            showProgressNotification(context, notificationId, "Decrypting...")

            // Decrypt the file
            val decryptedBytes = MediaCrypto.decrypt(encryptedBytes, fileKey, iv)
            Log.d(TAG, "Decrypted ${decryptedBytes.size} bytes")

            // Save to local storage
            val localFile = saveToStorage(context, decryptedBytes, fileName, mediaType)
            Log.d(TAG, "Saved to: ${localFile.absolutePath}")

            // Handle based on media type
            withContext(Dispatchers.Main) {
                // Only "audio", in any letter case, is played in the app. Every other value,
                // including unknown ones, goes to openMedia.
                when (mediaType.lowercase()) {
                    "audio" -> {
                        // Play audio directly
                        playAudio(context, localFile, notificationId)
                    }

                    else -> {
                        // Open image, video, or gif with default app
                        openMedia(context, localFile, mediaType, notificationId)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Media download/decrypt failed", e)
            // A Toast needs a thread with a Looper, so error reporting moves to Main before the
            // progress notification is removed.
            withContext(Dispatchers.Main) {
                showToast(context, "Download failed: ${e.message}")
                cancelNotification(context, notificationId)
            }
        }
    }

    /**
     * Open media file with appropriate app (image viewer, video player, etc.)
     */
    private fun openMedia(context: Context, file: File, mediaType: String, notificationId: Int) {
        try {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under a path that provider exposes. Otherwise getUriForFile throws, and the
            // catch below reports the failure.
            val uri: Uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )

            val mimeType = when (mediaType.lowercase()) {
                "image" -> "image/*"
                "video" -> "video/*"
                "gif" -> "video/*"
                "audio" -> "audio/*"
                else -> "*/*"
            }

            // The read grant lets the receiving app open the content URI. NEW_TASK is needed
            // because this context is not an Activity.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
            // The notification is removed once the viewer has been launched.
            cancelNotification(context, notificationId)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to open media", e)
            showToast(context, "Cannot open file: ${e.message}")
            cancelNotification(context, notificationId)
        }
    }

    /**
     * Play audio file and show stop control notification
     */
    private fun playAudio(context: Context, file: File, notificationId: Int) {
        try {
            // Release any existing player
            mediaPlayer?.release()

            // prepare() is synchronous and runs here on the main thread. The completion listener
            // frees the player, clears the shared reference so no later release() targets a dead
            // player, and removes the notification.
            mediaPlayer = MediaPlayer().apply {
                setDataSource(file.absolutePath)
                prepare()
                start()
                setOnCompletionListener {
                    release()
                    mediaPlayer = null
                    cancelNotification(context, notificationId)
                }
            }

            // Show playing notification with a stop action
            showAudioPlayingNotification(context, notificationId, file.name)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to play audio", e)
            showToast(context, "Cannot play audio: ${e.message}")
            cancelNotification(context, notificationId)
        }
    }

    /**
     * Save decrypted data to local app storage
     */
    private fun saveToStorage(context: Context, data: ByteArray, fileName: String, mediaType: String): File {
        // Gifs share the videos folder, and unknown types go to "media".
        val subDir = when (mediaType.lowercase()) {
            "image" -> "images"
            "video" -> "videos"
            "audio" -> "audios"
            "gif" -> "videos"
            else -> "media"
        }

        val mediaDir = File(context.filesDir, "media/$subDir")
        if (!mediaDir.exists()) {
            mediaDir.mkdirs()
        }

        // Prefix the file name with a timestamp
        val timestamp = System.currentTimeMillis()
        // Taking only the final name component drops any directory parts. For example,
        // "a/b/pic.jpg" saved at millisecond 1234 becomes "1234_pic.jpg". The timestamp keeps
        // repeated downloads of the same name apart.
        val uniqueFileName = "${timestamp}_${File(fileName).name}"
        val file = File(mediaDir, uniqueFileName)
        // The canonical path must sit strictly inside mediaDir. If it does not, the exception
        // reaches downloadAndProcessMedia's catch and the user sees "Download failed: Invalid file
        // name".
        if (!file.canonicalPath.startsWith(mediaDir.canonicalPath + File.separator)) {
            throw IllegalArgumentException("Invalid file name")
        }

        file.writeBytes(data)
        return file
    }

    /**
     * Show notification for audio playing with stop control
     */
    private fun showAudioPlayingNotification(context: Context, notificationId: Int, fileName: String) {
        // Create intent for stop action
        val pauseIntent = Intent(context, AudioStopReceiver::class.java).apply {
            putExtra(EXTRA_NOTIFICATION_ID, notificationId)
        }
        // Using notificationId as the request code keeps stop intents separate for each
        // notification. FLAG_UPDATE_CURRENT refreshes the extras when the same code is reused.
        val stopPendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            pauseIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // This posts under the same id as the progress notification, so it replaces it. The
        // "messages" channel must exist on Android 8 and later. Index 0 in the compact view refers
        // to the single Stop action.
        val notification = NotificationCompat.Builder(context, "messages")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Playing audio")
            .setContentText(fileName)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0))
            .addAction(
                android.R.drawable.ic_media_pause,
                "Stop",
                stopPendingIntent
            )
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    /**
     * This is an indeterminate, non-dismissable bar. Posting under the same id swaps
     * "Downloading..." for "Decrypting..." in place.
     */
    private fun showProgressNotification(context: Context, notificationId: Int, message: String) {
        val notification = NotificationCompat.Builder(context, "messages")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Media")
            .setContentText(message)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    private fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Cancelling an id with no showing notification has no effect, so the error and completion
     * paths can call this freely.
     */
    private fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
        Log.d(TAG, "Notification $notificationId cancelled after media action")
    }

    companion object {
        private const val TAG = "MediaDownloadReceiver"

        // Intent extras
        const val EXTRA_OBJECT_KEY = "objectKey"
        const val EXTRA_FILE_KEY = "fileKey"
        const val EXTRA_IV = "iv"
        const val EXTRA_FILE_NAME = "fileName"
        const val EXTRA_MEDIA_TYPE = "mediaType"
        const val EXTRA_NOTIFICATION_ID = "notificationId"
        const val EXTRA_CHAT_ID = "chatId"

        // Currently playing audio, released before a new one starts or by AudioStopReceiver
        internal var mediaPlayer: MediaPlayer? = null
    }
}
