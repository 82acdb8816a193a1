package io.fenbelor.sdk.utils

import android.content.Context
import android.util.Log
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * OkHttp interceptor that adds HMAC signatures to outgoing HTTP requests.
 *
 * This interceptor:
 * - Signs the request body (if present)
 * - Generates a cryptographic signature
 * - Adds required HMAC authentication headers
 *
 * @param context Android context for secure key storage access
 * @param bundleId Bundle identifier for key derivation
 * @param secretKey Stored secret used to reconstruct the signing key
 * @param keyId Client identifier for the signing key
 */
internal class HmacSigningInterceptor(
    private val context: Context,
    private val bundleId: String,
    private val secretKey: String,
    private val keyId: String,
    private val signingExecutor: ExecutorService = createSigningExecutor()
) : Interceptor {

    companion object {
        private const val KEY_ID_HEADER = "x-Key-Id"
        private const val TIMESTAMP_HEADER = "x-Timestamp"
        private const val SIGNATURE_HEADER = "x-Signature"
        private const val AUTHORIZATION_HEADER = "Authorization"

        /**
         * Example: 8 cores gives 4 core and 8 max threads, and 1 to 3 cores give 2 and 4. Threads
         * above the core count start only when the queue of 100 is full. When all max threads are
         * busy and the queue is full, CallerRunsPolicy runs the task on the submitting thread.
         */
        private fun createSigningExecutor(): ExecutorService {
            val cores = Runtime.getRuntime().availableProcessors()
            val corePoolSize = maxOf(2, cores / 2)
            val maxPoolSize = corePoolSize * 2

            return ThreadPoolExecutor(
                corePoolSize, // corePoolSize
                maxPoolSize, // maximumPoolSize
                60L, // keepAliveTime
                TimeUnit.SECONDS, // unit
                LinkedBlockingQueue(100), // workQueue with capacity
                { runnable -> // threadFactory
                    Thread(runnable, "hmac-signing-${Thread.currentThread().id}").apply {
                        isDaemon = true // Does not keep the process alive
                    }
                },
                ThreadPoolExecutor.CallerRunsPolicy() // Handle overflow
            )
        }
    }

    private val TAG = "HmacSigning"
    
    // Lazy initialization of signature generator
    private val signatureGenerator: HmacSignatureGenerator? by lazy {
        if (keyId.isNotBlank() && secretKey.isNotBlank()) {
            try {
                val signingKey =
                    SecureKeyManager.reconstructSigningKey(
                        context,
                        bundleId,
                        secretKey,
                    )
                if (signingKey != null) {
                    HmacSignatureGenerator(signingKey, keyId)
                } else {
                    null
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to initialize signature generator", e)
                null
            }
        } else {
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Check if we have a signature generator
        val generator =
            signatureGenerator
                ?: return chain.proceed(originalRequest)

        try {
            val requestBody = originalRequest.body
            // A null body, as for GET calls, is passed to the signer as null, not as "".
            val bodyBytes = requestBody?.let { readRequestBody(it) }

            // No-op callback
            val signedRequest =
                generator.signRequest(bodyBytes) { }

            val signedOriginalRequest =
                addSignatureHeaders(
                    originalRequest,
                    signedRequest.signature,
                    signedRequest.timestamp,
                )
            return chain.proceed(signedOriginalRequest)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to sign request", e)
            return chain.proceed(originalRequest)
        }
    }

    /**
     * Reads the request body as a string for signing.
     * Returns an empty string if the body cannot be read.
     */
    private fun readRequestBody(requestBody: RequestBody): String =
        try {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            ""
        }

    /**
     * Adds all required HMAC signature headers to the request.
     */
    private fun addSignatureHeaders(
        request: Request,
        signature: String,
        timestamp: Long,
    ): Request =
        request
            .newBuilder()
            .addHeader(AUTHORIZATION_HEADER, "HMAC")
            .addHeader(KEY_ID_HEADER, keyId)
            .addHeader(TIMESTAMP_HEADER, timestamp.toString())
            .addHeader(SIGNATURE_HEADER, signature)
            .build()
}
