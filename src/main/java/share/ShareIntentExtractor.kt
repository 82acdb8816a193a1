/*
 * Turns an ACTION_SEND or ACTION_SEND_MULTIPLE intent into the share-data map the channel
 * delivers, returning null for any other action or unusable payload. Media is copied through the
 * handler's saveToTempFile and wrapped with createShareData; plain text becomes either a text or a
 * url share. ShareIntentDispatcher calls extract inside Dispatchers.IO.
 */
package share

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.core.ShareIntentHandler

/**
 * Extracts share data from the incoming Intent on IO dispatcher.
 */
internal class ShareIntentExtractor(
    private val intent: Intent,
    private val handler: ShareIntentHandler
) {
    suspend fun extract(): Map<String, Any?>? {
        val action = intent.action ?: return null
        return when (action) {
            Intent.ACTION_SEND -> extractSingle()
            Intent.ACTION_SEND_MULTIPLE -> extractMultiple()
            else -> null
        }
    }

    private suspend fun extractMultiple(): Map<String, Any?>? {
        val type = intent.type ?: return null
        Log.d("ShareIntentHandler", "Processing multiple share with type: $type")
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val imageUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
        if (imageUris.isNullOrEmpty()) return null

        val paths = mutableListOf<String>()
        var hasVideo = false
        var hasImage = false
        var hasAudio = false

        // Only the first ten URIs are processed; the ContentResolver type takes precedence over
        // the intent's type, and a media flag is set only for files that were actually saved.
        for (uri in imageUris.take(10)) {
            val actualType = handler.activity.contentResolver.getType(uri) ?: type
            handler.saveToTempFile(uri, actualType)?.let { path ->
                paths.add(path)
                when {
                    actualType.startsWith("video/") -> hasVideo = true
                    actualType.startsWith("image/") -> hasImage = true
                    actualType.startsWith("audio/") -> hasAudio = true
                }
            }
        }

        if (paths.isEmpty()) return null

        // For example, image plus video files give a count of 2 and thus media, three audio files
        // give 1 and thus audio, and a batch with no image, video or audio types gives 0 and also
        // falls to media.
        val mediaTypeCount = listOf(hasImage, hasVideo, hasAudio).count { it }
        val primaryType = when {
            hasAudio && mediaTypeCount == 1 -> "audio"
            hasVideo && mediaTypeCount <= 1 -> "video"
            hasImage && mediaTypeCount <= 1 -> "image"
            else -> "media"
        }
        return handler.createShareData(type = primaryType, paths = paths)
    }

    private suspend fun extractSingle(): Map<String, Any?>? {
        val type = intent.type ?: return null
        Log.d("ShareIntentHandler", "Processing single share with type: $type")

        return when {
            type.startsWith("image/") ||
            type.startsWith("video/") ||
            type.startsWith("audio/") -> {
                @Suppress("DEPRECATION")
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return null
                val actualType = handler.activity.contentResolver.getType(uri) ?: type
                Log.d("ShareIntentHandler", "Actual MIME type from ContentResolver: $actualType")
                val path = handler.saveToTempFile(uri, actualType) ?: return null
                val shareType = when {
                    actualType.startsWith("image/") -> "image"
                    actualType.startsWith("video/") -> "video"
                    actualType.startsWith("audio/") -> "audio"
                    else -> "media"
                }
                handler.createShareData(type = shareType, paths = listOf(path))
            }
            type == "text/plain" -> {
                val text = intent.getStringExtra(Intent.EXTRA_TEXT)
                when {
                    text != null && !text.isBlank() -> {
                        if (!text.startsWith("http://") &&
                            !text.startsWith("https://")) {
                            handler.createShareData(type = "text", text = text)
                        } else {
                            handler.createShareData(type = "url", url = text)
                        }
                    }
                    else -> null
                }
            }
            else -> null
        }
    }
}
