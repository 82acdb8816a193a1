/*
 * Reports a notification's status to the backend without blocking the caller. Each public sender
 * passes a fixed status label to sendStatus, which launches a coroutine on the IO dispatcher,
 * waits for one of three semaphore permits and then runs sendStatusInternal. That method reads the
 * auth token and base URL, builds a JSON PUT body holding the single id in a list, and runs the
 * call synchronously on the IO thread. Outcomes are only logged: nothing is returned to callers
 * and nothing is retried.
 */
package com.drarotor.app.push

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Service for sending notification status updates to the backend.
 * Handles: SEEN, DELIVERED, REVOKED, CLICKED statuses.
 */
object NotificationStatusService {
    private const val TAG = "NotificationStatusService"
    private const val MAX_CONCURRENT_REQUESTS = 3

    /**
     * SupervisorJob stops one failed request from cancelling the scope, so later launches still
     * run; nothing here ever cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Caps in-flight HTTP calls at three; a fourth launch suspends in acquire until a permit is
     * released.
     */
    private val semaphore = Semaphore(MAX_CONCURRENT_REQUESTS)

    private const val NOTIFICATION_UPDATE_ENDPOINT = "/api/v1/notification/update"

    /**
     * Send CLICKED status to backend.
     */
    fun sendClickedStatus(context: Context, notificationId: String) {
        sendStatus(context, notificationId, "CLICKED")
    }

    /**
     * Send REVOKED status to backend.
     */
    fun sendRevokedStatus(context: Context, notificationId: String) {
        sendStatus(context, notificationId, "REVOKED")
    }

    /**
     * Send DELIVERED status to backend.
     */
    fun sendDeliveredStatus(context: Context, notificationId: String) {
        sendStatus(context, notificationId, "DELIVERED")
    }

    /**
     * Send SEEN status to backend.
     */
    fun sendSeenStatus(context: Context, notificationId: String) {
        sendStatus(context, notificationId, "SEEN")
    }

    /**
     * Generic method to send status updates to backend.
     */
    private fun sendStatus(context: Context, notificationId: String, status: String) {
        scope.launch {
            semaphore.acquire()
            try {
                sendStatusInternal(context, notificationId, status)
            } finally {
                // Releasing in finally means a thrown exception cannot leak a permit, which would
                // otherwise stall later updates once all three were lost.
                semaphore.release()
            }
        }
    }

    /**
     * Internal method to send status update to backend.
     */
    private suspend fun sendStatusInternal(context: Context, notificationId: String, status: String) {
        val authToken = AuthManager.getAuthToken(context)

        // A null or empty token drops the update with only a warning; it is not queued for later.
        if (authToken.isNullOrEmpty()) {
            Log.w(TAG, "No auth token available, skipping status update")
            return
        }

        val baseUrl = ApiConfig.getBaseUrl(context)
        val url = "$baseUrl$NOTIFICATION_UPDATE_ENDPOINT"

        val jsonBody = JSONObject().apply {
            // The id is wrapped in a one-element array, e.g. id "42" with SEEN gives
            // {"notificationIds":["42"],"messageStatus":"SEEN"}.
            put("notificationIds", JSONArray(listOf(notificationId)))
            put("messageStatus", status)
        }

        val requestBody = jsonBody.toString()
            .toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url(url)
            .put(requestBody)
            .addHeader("Authorization", authToken)
            .addHeader("Content-Type", "application/json")
            .build()

        try {
            // execute() blocks, which the IO dispatcher absorbs; a non-2xx response is logged, not
            // thrown.
            val response = ApiConfig.httpClient.newCall(request).execute()
            if (response.isSuccessful) {
                Log.d(TAG, "Successfully sent $status status for notification: $notificationId")
            } else {
                Log.e(TAG, "Failed to send $status status: ${response.code} - ${response.message}")
            }
            response.close()
        } catch (e: Exception) {
            Log.e(TAG, "Error sending $status status for notification: $notificationId", e)
        }
    }
}
