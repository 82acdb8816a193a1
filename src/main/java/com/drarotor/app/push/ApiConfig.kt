package com.drarotor.app.push

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * API configuration for native services: relay endpoints and shared HTTP clients.
 */
object ApiConfig {
    /** Production base URL for the communications relay API. */
    private const val BASE_URL_PROD = "https://comm-prod.chatapp.example"

    /** Development base URL for the communications relay API. */
    private const val BASE_URL_DEV = "https://comm-dev.chatapp.example"

    /** Returns the synced comms base URL from backup prefs, or the production URL if none is set. */
    fun getBaseUrl(context: Context): String {
        // A synced URL that is null or empty falls back to BASE_URL_PROD, so an empty string never
        // becomes the base URL.
        val syncedUrl = AuthManager.getCommsBaseUrl(context)
        return if (!syncedUrl.isNullOrEmpty()) syncedUrl else BASE_URL_PROD
    }

    /**
     * Static base URL; getBaseUrl(context) resolves the synced URL instead.
     */
    val baseUrl: String
        get() = BASE_URL_PROD

    /** Chat relay message endpoint. */
    const val SEND_MESSAGE_ENDPOINT = "/api/v1/chat/relay/message"

    /** Chat relay payload endpoint. */
    const val PAYLOAD_ENDPOINT = "/api/v1/chat/relay/payload"

    /** Media base URL. */
    private const val MEDIA_BASE_URL = "https://user-media.mediahost.example"

    /** Returns the media base URL from backup prefs (key media_base_url), or MEDIA_BASE_URL if none is set. */
    fun getMediaBaseUrl(context: Context): String =
        context.getSharedPreferences("DrarotorAuthBackup", Context.MODE_PRIVATE)
            .getString("media_base_url", null)?.takeIf { it.isNotEmpty() } ?: MEDIA_BASE_URL

    // ── Shared HTTP Clients, created lazily ──

    /** Timeout in seconds for standard API calls. */
    private const val TIMEOUT_SECONDS = 30L

    /** Timeout in seconds for media operations. */
    private const val MEDIA_TIMEOUT_SECONDS = 60L

    /**
     * Create the OkHttpClient for standard API calls; three timeouts set to TIMEOUT_SECONDS.
     */
    private fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // The same three builder setters are called with TIMEOUT_SECONDS; the media client calls
        // only connectTimeout and readTimeout.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return builder.build()
    }

    /**
     * Create the OkHttpClient for media operations; two timeouts set to MEDIA_TIMEOUT_SECONDS.
     */
    private fun createMediaHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // writeTimeout is not called here, so it keeps the builder's default rather than
        // MEDIA_TIMEOUT_SECONDS.
        builder.connectTimeout(MEDIA_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        builder.readTimeout(MEDIA_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return builder.build()
    }

    /** Reusable HTTP client for standard API calls. Thread-safe. */
    private val httpClientLazy = lazy { createHttpClient() }
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads share one client, built on
     * first access.
     */
    val httpClient: OkHttpClient get() = httpClientLazy.value

    /** Reusable HTTP client for media operations. Thread-safe. */
    private val mediaHttpClientLazy = lazy { createMediaHttpClient() }
    /**
     * Separate from httpClient so the 60-second media timeouts never apply to standard calls.
     */
    val mediaHttpClient: OkHttpClient get() = mediaHttpClientLazy.value
}
