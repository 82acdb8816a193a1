/*
 * Queues delivery receipts in a persistent per-user store and sends them to the chat relay
 * endpoint. Each queued batch both schedules a persisted JobScheduler job and starts an immediate
 * drain on a background coroutine, so receipts survive a process death. A drain takes up to 50
 * stored receipts for the signed-in user and sends them in order. Sent or rejected receipts are
 * removed, and the first retryable failure ends the pass. A mutex keeps drains from overlapping,
 * and the drain reports success only when the user's queue is empty afterwards.
 */
package com.drarotor.app.push

import app.analytics.AnalyticsLogger
import android.app.job.JobScheduler
import android.content.Context
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

/**
 * The private constructor forces every caller through getInstance, so all callers share one store,
 * scope and drain mutex.
 */
class DeliveryReceiptService private constructor(context: Context) {

    private val context = context.applicationContext
    private val store = PendingDeliveryReceiptStore(this.context)
    /**
     * SupervisorJob keeps one failed drain coroutine from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes drains so that the job and an in-app retry cannot send the same stored receipts
     * concurrently.
     */
    private val drainMutex = Mutex()

    companion object {
        private const val TAG = "DeliveryReceiptService"
        private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        // Scheduling again with this fixed id replaces any pending job, and clearPending cancels
        // the job by the same id.
        const val RETRY_JOB_ID = 20344

        @Volatile
        private var instance: DeliveryReceiptService? = null

        // Double-checked locking on the volatile field creates the instance once, even under
        // racing first calls.
        fun getInstance(context: Context): DeliveryReceiptService {
            return instance ?: synchronized(this) {
                instance ?: DeliveryReceiptService(context).also { instance = it }
            }
        }

        // Builds its own store from the given context, so it works without creating the singleton.
        fun clearPending(context: Context) {
            PendingDeliveryReceiptStore(context).clear()
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            jobScheduler?.cancel(RETRY_JOB_ID)
        }
    }

    /**
     * The send parameter defaults to the HTTP call, and another function can be passed in its
     * place.
     */
    internal suspend fun drainPending(
        send: (PendingDeliveryReceiptStore.Receipt, String) -> ReceiptSendResult = ::sendViaApi,
    ): Boolean = drainMutex.withLock {
        // Without a user or a token the drain returns false and leaves every stored receipt in
        // place.
        val userId = AuthManager.getCurrentUserId(context) ?: return false
        val authToken = AuthManager.getAuthToken(context) ?: return false
        var allSettled = true
        // Example: receipts A, B, C where A is SENT and B is RETRY_LATER: A is removed, the loop
        // stops, C is untouched, and the result is false.
        for (receipt in store.forUser(userId).take(50)) {
            when (send(receipt, authToken)) {
                ReceiptSendResult.SENT -> {
                    // A failed remove means the receipt may be sent again later, so the pass is
                    // not counted as settled.
                    if (store.remove(receipt)) {
                        AnalyticsLogger.info("chat_native_delivery_receipt_sent", mapOf("server_id" to receipt.serverId))
                    } else {
                        allSettled = false
                        Log.e(TAG, "Could not remove sent receipt for serverId: ${receipt.serverId}")
                    }
                }
                ReceiptSendResult.REJECTED -> {
                    AnalyticsLogger.warn("chat_native_delivery_receipt_rejected", mapOf("server_id" to receipt.serverId))
                    if (!store.remove(receipt)) {
                        allSettled = false
                        Log.e(TAG, "Could not remove rejected receipt for serverId: ${receipt.serverId}")
                    }
                }
                ReceiptSendResult.RETRY_LATER -> {
                    AnalyticsLogger.warn("chat_native_delivery_receipt_retry_pending", mapOf("server_id" to receipt.serverId))
                    allSettled = false
                    break
                }
            }
        }
        // Re-reads the store, so receipts beyond the first 50, or added during the drain, make the
        // result false.
        return allSettled && store.forUser(userId).isEmpty()
    }

    /**
     * The job is scheduled before the in-process drain starts, so a drain cut short still leaves a
     * persisted retry behind.
     */
    fun retryPending() {
        if (!store.hasPending()) return
        scheduleRetry()
        scope.launch { drainPending() }
    }

    fun sendDeliveryReceipt(serverIds: List<Int>, toUserId: Int, fromUserId: Int) {
        // Example: serverIds [5, 5, 0, 7] queue only 5 and 7, and a non-positive user id drops the
        // whole call.
        if (toUserId <= 0 || fromUserId <= 0) return

        serverIds.filter { it > 0 }.distinct().forEach { serverId ->
            val receipt = PendingDeliveryReceiptStore.Receipt(
                serverId = serverId,
                toUserId = toUserId,
                fromUserId = fromUserId,
            )
            if (store.add(receipt)) {
                AnalyticsLogger.info("chat_native_delivery_receipt_queued", mapOf("server_id" to serverId))
            } else {
                Log.e(TAG, "Could not persist delivery receipt for serverId: $serverId")
                AnalyticsLogger.warn("chat_native_delivery_receipt_persist_failed", mapOf("server_id" to serverId))
            }
        }
        // Runs even if some adds failed, and returns early only when nothing is stored.
        retryPending()
    }

    private fun sendViaApi(
        receipt: PendingDeliveryReceiptStore.Receipt,
        authToken: String,
    ): ReceiptSendResult {
        return try {
            val content = JSONObject().apply {
                put("schema", 1)
                put("contentType", "system")
                put("content", JSONObject().apply {
                    put("event", "receipt")
                    put("type", "delivered")
                    put("serverIds", JSONArray().put(receipt.serverId))
                })
            }
            val body = JSONObject().apply {
                put("v", 1)
                put("sid", JSONObject.NULL)
                put("mid", generateMessageId(receipt.fromUserId))
                put("from", receipt.fromUserId)
                put("to", receipt.toUserId)
                put("ts", System.currentTimeMillis())
                put("kind", "system")
                // The receipt payload is embedded as a JSON string, not as a nested object.
                put("body", content.toString())
                put("meta", JSONObject().put("t", "receipt"))
            }
            val request = Request.Builder()
                .url("${ApiConfig.getBaseUrl(context)}/api/v1/chat/relay/message")
                .post(body.toString().toRequestBody("application/json".toMediaType()))
                .header("Authorization", authToken)
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .build()

            ApiConfig.httpClient.newCall(request).execute().use { response ->
                val code = response.code
                val isSuccess = response.isSuccessful
                if (!isSuccess) {
                    Log.w(TAG, "Delivery receipt HTTP $code for serverId: ${receipt.serverId}")
                }
                when {
                    isSuccess -> ReceiptSendResult.SENT
                    // Example: 404 is REJECTED and dropped, while 401, 403, 408, 429 and any 5xx
                    // stay queued as RETRY_LATER.
                    code in 400..499 && code !in listOf(401, 403, 408, 429) -> ReceiptSendResult.REJECTED
                    else -> ReceiptSendResult.RETRY_LATER
                }
            }
        } catch (e: Exception) {
            // Network errors and failures while building the request are all treated as transient.
            Log.w(TAG, "Delivery receipt request failed for serverId: ${receipt.serverId}", e)
            ReceiptSendResult.RETRY_LATER
        }
    }

    private fun generateMessageId(userId: Int): String {
        // Example: userId 42 yields the current millis, then "_42_", then four random characters
        // such as aB3x.
        val rand = (1..4).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")
        return "${System.currentTimeMillis()}_${userId}_$rand"
    }

    private fun scheduleRetry() {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            ?: return
        // The job needs any network, is persisted, waits at least 10 seconds, and backs off
        // exponentially from 30 seconds.
        val jobInfo = android.app.job.JobInfo.Builder(
            RETRY_JOB_ID,
            android.content.ComponentName(context, DeliveryReceiptRetryJobService::class.java),
        ).setRequiredNetworkType(android.app.job.JobInfo.NETWORK_TYPE_ANY)
            .setPersisted(true)
            .setMinimumLatency(10_000L)
            .setBackoffCriteria(30_000L, android.app.job.JobInfo.BACKOFF_POLICY_EXPONENTIAL)
            .build()
        try {
            val result = jobScheduler.schedule(jobInfo)
            // A scheduling failure is only logged, and the in-process drain still runs.
            if (result == JobScheduler.RESULT_FAILURE) {
                Log.e(TAG, "Could not schedule delivery receipt retry")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Could not schedule delivery receipt retry", e)
        }
    }
}
