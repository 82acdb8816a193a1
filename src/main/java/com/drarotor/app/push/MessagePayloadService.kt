/*
 * Fetches one message envelope from the relay payload endpoint with the stored auth token and
 * parses the JSON into EnvelopeData. fetchPayload makes a single blocking OkHttp call and turns a
 * missing token, a non-2xx status, an empty body, a JSON parse error or any thrown exception into
 * PayloadResult.Error rather than throwing. fetchPayloadWithRetry makes up to three attempts with
 * doubling delays. It stops early on success or on the missing-token error. A single instance is
 * shared process-wide through getInstance and holds only the application context.
 */
package com.drarotor.app.push

import android.content.Context
import android.util.Log

import kotlinx.coroutines.delay

import okhttp3.Request

import org.json.JSONObject

/**
 * MessagePayloadService - Fetches message payload from relay API:
 * GET /api/v1/chat/relay/payload?serverId={serverId}
 */
class MessagePayloadService private constructor(context: Context) {
    
    /**
     * The application context is kept rather than the caller's, because the singleton outlives
     * whatever component first asked for it.
     */
    private val context: Context = context.applicationContext
    
    data class EnvelopeData(
        val version: Int,
        val messageId: String,
        val fromUserId: Int,
        val toUserId: Int,
        val timestamp: Long,
        val kind: String,
        val body: String,
        val metaType: String,
        val serverId: Int?,
        val deeplink: String? = null  // Deeplink from server
    )
    
    sealed class PayloadResult {
        data class Success(val envelope: EnvelopeData) : PayloadResult()
        data class Error(val message: String) : PayloadResult()
    }
    
    /**
     * Fetch payload from relay API: /api/v1/chat/relay/payload?serverId={serverId}
     * 
     * @param serverId The serverId of the payload to fetch
     * @return PayloadResult with success envelope or error
     */
    fun fetchPayload(serverId: String): PayloadResult {
        val token = AuthManager.getAuthToken(context)
        if (token == null) {
            Log.w(TAG, "No auth token found")
            // fetchPayloadWithRetry matches this exact text to skip retries, so changing the
            // wording would make missing-token failures retry three times.
            return PayloadResult.Error("Authentication required")
        }
        
        val urlString = "${ApiConfig.getBaseUrl(context)}/api/v1/chat/relay/payload?serverId=$serverId"
        Log.d(TAG, "Fetching payload from: $urlString")
        
        val request = Request.Builder()
            .url(urlString)
            .get()
            .addHeader("Authorization", token)
            .addHeader("Accept", "application/json")
            .build()
        
        return try {
            // execute blocks the calling thread until the response arrives or fails, so
            // fetchPayload must run off the main thread.
            val response = ApiConfig.httpClient.newCall(request).execute()
            
            // use is inline, so the early returns below exit fetchPayload directly and still close
            // the response.
            response.use {
                if (!it.isSuccessful) {
                    val error = "API error: ${it.code} - ${it.message}"
                    Log.e(TAG, error)
                    return PayloadResult.Error(error)
                }
                
                val body = it.body?.string()
                if (body.isNullOrEmpty()) {
                    Log.e(TAG, "Empty response body")
                    return PayloadResult.Error("Empty response")
                }
                
                // Malformed JSON throws a JSONException here, which the catch below turns into an
                // Error carrying its message.
                val json = JSONObject(body)
                val envelope = parseEnvelopeResponse(json)
                Log.d(TAG, "Payload fetched successfully for serverId: $serverId")
                PayloadResult.Success(envelope)
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch payload", e)
            PayloadResult.Error(e.message ?: "Network error")
        }
    }
    
    companion object {
        private const val TAG = "MessagePayloadService"
        private const val MAX_RETRY_ATTEMPTS = 3
        private const val INITIAL_RETRY_DELAY_MS = 1000L
        
        @Volatile
        private var instance: MessagePayloadService? = null
        private val lock = Any()
        
        fun getInstance(context: Context): MessagePayloadService {
            // The volatile field lets later calls skip the lock. Only the first caller's context
            // is used, and contexts passed afterwards are ignored.
            return instance ?: synchronized(lock) {
                instance ?: MessagePayloadService(context).also { instance = it }
            }
        }
    }
    
    /**
     * Absent fields fall back to defaults. With no "meta" object, metaType is "text". A missing or
     * null "sid" gives a null serverId. An empty or absent "deeplink" becomes null.
     */
    private fun parseEnvelopeResponse(json: JSONObject): EnvelopeData {
        return EnvelopeData(
            version = json.optInt("v", 1),
            messageId = json.optString("mid", ""),
            fromUserId = json.optInt("from", 0),
            toUserId = json.optInt("to", 0),
            timestamp = json.optLong("ts", 0L),
            kind = json.optString("kind", "signal"),
            body = json.optString("body", ""),
            metaType = json.optJSONObject("meta")?.optString("t", "text") ?: "text",
            serverId = if (json.has("sid") && !json.isNull("sid")) json.optInt("sid") else null,
            deeplink = json.optString("deeplink").takeIf { it.isNotEmpty() }
        )
    }
    
    /**
     * Fetch payload with retry logic.
     * 
     * @param serverId The serverId of the payload to fetch
     * @return PayloadResult with success envelope or error
     */
    suspend fun fetchPayloadWithRetry(serverId: String): PayloadResult {
        var lastError: PayloadResult.Error? = null
        
        for (attempt in 0 until MAX_RETRY_ATTEMPTS) {
            val result = fetchPayload(serverId)
            
            when (result) {
                is PayloadResult.Success -> {
                    if (attempt > 0) {
                        Log.i(TAG, "Payload fetch succeeded on attempt ${attempt + 1}")
                    }
                    return result
                }
                is PayloadResult.Error -> {
                    lastError = result
                    
                    // Don't retry authentication errors
                    if (result.message == "Authentication required") {
                        return result
                    }
                    
                    // Don't retry on last attempt
                    if (attempt < MAX_RETRY_ATTEMPTS - 1) {
                        // Attempt 0 waits 1000 ms and attempt 1 waits 2000 ms. Attempt 2 is the
                        // last and waits for nothing, so the worst case adds 3 s of delay plus
                        // three network calls.
                        val delayMs = INITIAL_RETRY_DELAY_MS * (1 shl attempt) // 1s, 2s
                        Log.w(TAG, "Payload fetch failed (attempt ${attempt + 1}/$MAX_RETRY_ATTEMPTS), retrying in ${delayMs}ms: ${result.message}")
                        delay(delayMs)
                    }
                }
            }
        }
        
        Log.e(TAG, "Payload fetch failed after $MAX_RETRY_ATTEMPTS attempts")
        // Every failed iteration assigns lastError, so the fallback message is reached only when
        // MAX_RETRY_ATTEMPTS is zero.
        return lastError ?: PayloadResult.Error("Failed after $MAX_RETRY_ATTEMPTS retries")
    }
    
}
