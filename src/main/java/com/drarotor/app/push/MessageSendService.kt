/*
 * Sends a text reply to the partner user from native code. sendTextReply runs on a background IO
 * coroutine: it reads the user ids and token from AuthManager, builds an inner JSON envelope, and
 * encrypts it through the signal manager for the partner's device 1. It then stores the plaintext
 * locally with status "sending", wraps the ciphertext in an outer envelope and posts it with
 * OkHttp. The HTTP callback finds the stored row by the same message id and marks it sent, records
 * a server id, or marks it failed, then reports a Result. The singleton and the lazily built
 * ChatDatabaseManager share one lock.
 */
package com.drarotor.app.push

import android.content.Context
import android.util.Base64
import android.util.Log
import com.drarotor.app.chat.ChatDatabaseHelper
import com.drarotor.app.chat.ChatDatabaseManager
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Service to send chat messages from the native side
 * Handles encryption and API calls to send message to server
 */
class MessageSendService private constructor(context: Context) {

    /**
     * Only the application context is kept, because the singleton outlives whatever Activity or
     * Service first asked for it.
     */
    private val context = context.applicationContext
    /**
     * Stays null until getChatDatabaseManager first runs, which happens on the first save or
     * status update.
     */
    private var chatDatabaseManager: ChatDatabaseManager? = null

    companion object {
        private const val TAG = "MessageSendService"

        /**
         * Volatile, so a thread that reads instance outside the lock sees a fully constructed
         * object.
         */
        @Volatile
        private var instance: MessageSendService? = null

        /**
         * Guards both singleton creation and the lazy creation of chatDatabaseManager.
         */
        private val lock = Any()

        /**
         * Uses double-checked locking: only the context from the first call builds the instance,
         * and the context passed on later calls is ignored.
         */
        fun getInstance(context: Context): MessageSendService {
            return instance ?: synchronized(lock) {
                instance ?: MessageSendService(context).also { instance = it }
            }
        }
    }

    /**
     * Send a text reply message
     * Builds the inner envelope, encrypts with Signal Protocol, saves to DB, and posts to server
     */
    fun sendTextReply(
        replyText: String,
        replyToMessageId: String,
        replyToContent: String,
        replyToType: String,
        callback: (Result) -> Unit
    ) {
        // Each call launches a new coroutine that nothing cancels. The callback therefore runs on
        // an IO thread, or on OkHttp's dispatcher thread after the request, and never on the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.d(TAG, "Starting sendTextReply - replyTo: $replyToMessageId")

                // 1. Get user and partner IDs from AuthManager/SharedPreferences
                val currentUserId = AuthManager.getCurrentUserId(context)
                // Each missing credential ends the send with an Error before any encryption or
                // database write, so nothing is stored locally.
                if (currentUserId == null) {
                    Log.e(TAG, "No current user ID in SharedPreferences")
                    callback(Result.Error("User not logged in"))
                    return@launch
                }

                val partnerUserId = AuthManager.getPartnerUserId(context)
                if (partnerUserId == null) {
                    Log.e(TAG, "No partner user ID in SharedPreferences")
                    callback(Result.Error("Partner information not available"))
                    return@launch
                }

                val authToken = AuthManager.getAuthToken(context)
                if (authToken == null) {
                    Log.e(TAG, "No auth token found")
                    callback(Result.Error("Authentication required"))
                    return@launch
                }

                Log.d(TAG, "User IDs - current: $currentUserId, partner: $partnerUserId")

                // 2. Generate message ID and timestamp
                val messageId = UUID.randomUUID().toString()
                val timestamp = System.currentTimeMillis()

                // 3. Build inner envelope
                val innerEnvelope = buildInnerEnvelopeJson(
                    content = replyText,
                    replyToMessageId = replyToMessageId,
                    replyToContent = replyToContent,
                    replyToType = replyToType
                )

                Log.d(TAG, "Built inner envelope, starting encryption")

                // 4. Encrypt with Signal Protocol
                val encrypted = encryptMessage(innerEnvelope, partnerUserId)

                Log.d(TAG, "Encrypted successfully, kind=${encrypted.kind}")

                // 5. Save to local database with "sending" status
                val saved = saveMessageToDatabase(
                    messageId = messageId,
                    fromUserId = currentUserId,
                    toUserId = partnerUserId,
                    content = replyText,  // Store decrypted content locally
                    timestamp = timestamp,
                    replyToMessageId = replyToMessageId,
                    replyToContent = replyToContent,
                    replyToType = replyToType,
                    status = "sending"
                )

                Log.d(TAG, "Message saved to DB: $saved")

                // 6. Build chat message envelope with encryption details
                val chatEnvelope = buildChatMessageEnvelope(
                    messageId = messageId,
                    fromUserId = currentUserId,
                    toUserId = partnerUserId,
                    timestamp = timestamp,
                    kind = encrypted.kind,
                    encryptedBase64 = encrypted.body
                )

                Log.d(TAG, "Built chat envelope with messageId: $messageId")

                // 7. Send to server via API
                sendViaApi(chatEnvelope, authToken, messageId, callback)

            } catch (e: Exception) {
                // Catches everything thrown before the enqueue, such as a missing session, an
                // unknown message type or a bad cast of the encrypt result, and reports its
                // message.
                Log.e(TAG, "Error in sendTextReply", e)
                callback(Result.Error(e.message ?: "Unknown error"))
            }
        }
    }

    /**
     * Build inner envelope JSON (before encryption)
     */
    private fun buildInnerEnvelopeJson(
        content: String,
        replyToMessageId: String,
        replyToContent: String,
        replyToType: String
    ): String {
        // The reply target appears twice, under "relation" and under "reply"; within "relation",
        // "replyTo" and "replyToMessageId" hold the same id.
        val innerEnvelope = JSONObject().apply {
            put("schema", 1)
            put("contentType", "text")
            put("content", JSONObject().apply {
                put("body", content)
            })
            put("flags", JSONObject().apply {
                put("ephemeral", false)
                put("viewOnce", false)
            })
            put("relation", JSONObject().apply {
                put("replyTo", replyToMessageId)
                put("replyToMessageId", replyToMessageId)
                put("replyToType", replyToType)
            })
            put("reply", JSONObject().apply {
                put("replyToMessageId", replyToMessageId)
                put("replyToContent", replyToContent)
                put("replyToType", replyToType)
            })
        }

        // Produces compact JSON text, which encryptMessage turns into UTF-8 bytes before
        // encrypting.
        return innerEnvelope.toString()
    }

    /**
     * Encrypt message with Signal Protocol
     */
    private fun encryptMessage(innerEnvelopeJson: String, partnerUserId: Int): EncryptedMessage {
        // A null provider result becomes an exception, which sendTextReply reports as an Error.
        val signalManager = SignalManagerProvider.getInstance(context)
            ?: throw Exception("Signal Protocol not initialized. Open app first.")

        // Build address
        val address = mapOf("name" to partnerUserId.toString(), "deviceId" to 1)

        // Check if session exists
        if (!signalManager.sessionExists(address)) {
            // This path never creates a session; without an existing one the send stops here.
            Log.e(TAG, "No Signal Protocol session exists with partner $partnerUserId")
            throw Exception("Encryption session not available. Open app to send.")
        }

        // Encrypt
        Log.d(TAG, "Session exists, encrypting message")
        val plaintext = innerEnvelopeJson.toByteArray(Charsets.UTF_8)
        val encrypted: Map<String, Any> = signalManager.encrypt(plaintext, address)

        // The casts throw ClassCastException, or a null-cast exception, if the map lacks these
        // entries or holds other types; sendTextReply catches it.
        val messageType: Int = (encrypted["type"] as Int)
        val body: ByteArray = encrypted["body"] as ByteArray

        // Determine message kind based on Signal Protocol type
        val kind = when (messageType) {
            // For example, an encrypt result with type 3 produces kind "prekey" in the outer
            // envelope; any type other than 2 or 3 aborts the send.
            2 -> "signal"  // Signal Message (established session)
            3 -> "prekey"  // Prekey Message (first message in session)
            else -> throw Exception("Unknown Signal message type: $messageType")
        }

        // NO_WRAP keeps the Base64 text on one line with no newline characters, so it sits in the
        // JSON as a single plain string.
        val base64Body = Base64.encodeToString(body, Base64.NO_WRAP)

        return EncryptedMessage(kind, base64Body)
    }

    /**
     * Build the chat message envelope with encryption details
     */
    private fun buildChatMessageEnvelope(
        messageId: String,
        fromUserId: Int,
        toUserId: Int,
        timestamp: Long,
        kind: String,
        encryptedBase64: String
    ): JSONObject {
        // Only "body" is ciphertext; sender, recipient, timestamp and kind travel as readable
        // fields. "sid" is an explicit JSON null, so the key is always present.
        return JSONObject().apply {
            put("v", 1)
            put("sid", JSONObject.NULL)
            put("mid", messageId)
            put("from", fromUserId)
            put("to", toUserId)
            put("ts", timestamp)
            put("kind", kind)
            put("body", encryptedBase64)
            put("meta", JSONObject().apply {
                put("t", "text")
            })
        }
    }

    /**
     * Send message to API endpoint
     */
    private fun sendViaApi(
        chatEnvelope: JSONObject,
        authToken: String,
        messageId: String,
        callback: (Result) -> Unit
    ) {
        // The base URL is read again on every send rather than cached in this class.
        val url = "${ApiConfig.getBaseUrl(context)}/api/v1/chat/relay/message"

        Log.d(TAG, "Sending to: $url")

        val requestBodyJson = chatEnvelope.toString()
        val requestBody = requestBodyJson.toRequestBody("application/json".toMediaType())

        // The token is sent exactly as AuthManager stored it; no scheme prefix is added here.
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Authorization", authToken)
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .build()

        // Use shared HTTP client
        val client: OkHttpClient = ApiConfig.httpClient

        // Execute async
        client.newCall(request).enqueue(object : Callback {
            // Covers transport failures such as no connection or a timeout; the local row is
            // marked failed so it no longer shows as sending.
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "API call failed", e)
                // Update status to failed
                getChatDatabaseManager().updateMessageStatus(messageId, "failed")
                callback(Result.Error(e.message ?: "Network error"))
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response in every branch, including when reading the body throws.
                response.use {
                    if (it.isSuccessful) {
                        val responseBody = it.body?.string()
                        val serverId = extractServerId(responseBody)
                        if (serverId != null) {
                            // When the server returns a usable id, it is stored against the local
                            // UUID row instead of setting the "sent" status directly.
                            getChatDatabaseManager().updateMessageServerId(messageId, serverId, true)
                            Log.d(TAG, "Reply sent successfully with serverId=$serverId")
                        } else {
                            getChatDatabaseManager().updateMessageStatus(messageId, "sent")
                            Log.d(TAG, "Reply sent successfully (no serverId in response)")
                        }
                        callback(Result.Success)
                    } else {
                        // For example, a 401 response yields "API error: 401 - Unauthorized"; the
                        // reason phrase can be empty for some responses.
                        val errorMsg = "API error: ${it.code} - ${it.message}"
                        Log.w(TAG, errorMsg)
                        getChatDatabaseManager().updateMessageStatus(messageId, "failed")
                        callback(Result.Error(errorMsg))
                    }
                }
            }
        })
    }

    /**
     * Worked cases: {"sid":42} gives 42; {"sid":0}, a negative sid or a missing key gives -1 or
     * less, which takeIf turns into null; a blank or non-object body gives null.
     */
    private fun extractServerId(responseBody: String?): Int? {
        if (responseBody.isNullOrBlank()) return null
        // A body that is not a JSON object gives null, like a body without a usable "sid".
        val json = try {
            JSONObject(responseBody)
        } catch (e: JSONException) {
            Log.w(TAG, "Response body is not a JSON object", e)
            return null
        }
        return json.optLong("sid", -1L).takeIf { it > 0 }?.toInt()
    }

    /**
     * Save message to local database
     */
    private fun saveMessageToDatabase(
        messageId: String,
        fromUserId: Int,
        toUserId: Int,
        content: String,
        timestamp: Long,
        replyToMessageId: String,
        replyToContent: String,
        replyToType: String,
        status: String
    ): Boolean {
        // Stores the plaintext reply with server_id null; the HTTP callback fills that in, or
        // changes only the status, once the response arrives.
        val message = mapOf<String, Any?>(
            "id" to messageId,
            "from_user_id" to fromUserId,
            "to_user_id" to toUserId,
            "content" to content,
            "timestamp" to timestamp,
            "type" to "text",
            "status" to status,
            "server_id" to null,
            "reply_to_message_id" to replyToMessageId,
            "reply_to_content" to replyToContent,
            "reply_to_type" to replyToType,
            "is_deleted" to false,
            "is_favorite" to false,
            "edited_at" to null,
            "media_items" to emptyList<Map<String, Any>>(),
            "reactions" to emptyList<Map<String, Any>>()
        )

        return getChatDatabaseManager().saveMessage(message)
    }

    /**
     * Uses the same double-checked pattern and the same companion lock as getInstance, so both
     * lazy objects are created at most once.
     */
    private fun getChatDatabaseManager(): ChatDatabaseManager {
        return chatDatabaseManager ?: synchronized(lock) {
            chatDatabaseManager ?: ChatDatabaseManager(
                ChatDatabaseHelper.getInstance(context)
            ).also { chatDatabaseManager = it }
        }
    }

    /**
     * Result of message send operation
     */
    sealed class Result {
        /**
         * Success carries no data; callers learn only that the server accepted the message.
         */
        object Success : Result()
        /**
         * message holds either an exception message, a fixed text such as "User not logged in", or
         * the HTTP error line built in onResponse.
         */
        data class Error(val message: String) : Result()
    }

    /**
     * Helper data class for encrypted message components
     */
    data class EncryptedMessage(
        val kind: String,
        val body: String
    )
}
