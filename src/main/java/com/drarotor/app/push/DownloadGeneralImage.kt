/*
 * Fetches an image on the IO dispatcher and decodes it into a Bitmap. Any exception is logged and
 * gives null, so callers can still build a notification without a picture.
 */
package com.drarotor.app.push

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import java.net.URLConnection

internal suspend fun ChatFirebaseMessagingService.downloadGeneralImage(imageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
    try {
        // The connection is wrapped by Firebase Performance so the request is timed, and the
        // 5-second connect and read limits bound the wait.
        val connection = FirebasePerfUrlConnection.instrument(URL(imageUrl).openConnection()) as URLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.connect()

        connection.getInputStream().use { input -> BitmapFactory.decodeStream(input) }
    } catch (e: Exception) {
        android.util.Log.e("ChatFCMService", "Failed to download image: $imageUrl", e)
        null
    }
}
