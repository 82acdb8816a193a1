package repository

import app.event.DeviceEvent
import app.event.TrackEvent
import app.events.EventDatabase
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import device.GsonHolder.gson
import pinning.HexCodec

/**
 * The SDK's event queue: each track or device event is stored in [db], posted to the backend's
 * `events/track` or `events/device` under the API base URL ([HexCodec.apiBaseUrl]) and removed once
 * sent; an event the backend did not take stays, marked failed, for [retryFailedEvents].
 */
class EventRepository(private val db: EventDatabase, private val dispatcher: CoroutineDispatcher) : b5.b_2 {
    val client: OkHttpClient =
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

    init {
        instance = this
    }

    override suspend fun K(request: TrackEvent): Result<Any?> = send("track", gson.toJson(request))

    suspend fun sendDeviceEvent(event: DeviceEvent): Result<Any?> = send("device", gson.toJson(event))

    /** Sends the failed events again in the order they were queued; each one sent leaves the queue. */
    suspend fun retryFailedEvents() = withContext(dispatcher) {
        for (event in db.failedEvents()) {
            if (post(event.eventType, event.body).isSuccess) db.deleteEvent(event.id)
        }
    }

    private suspend fun send(type: String, body: String): Result<Any?> = withContext(dispatcher) {
        val id = db.insertEvent(type, body)
        post(type, body).also { if (it.isSuccess) db.deleteEvent(id) else db.markSyncFailed(id) }
    }

    private fun post(type: String, body: String): Result<Any?> = runCatching {
        val request = Request.Builder()
            .url(HexCodec.apiBaseUrl().toHttpUrl().resolve("events/$type")!!)
            .post(body.toRequestBody(JSON))
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("events/$type answered ${response.code}")
            response.body.string()
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** The repository the SDK built last. */
        lateinit var instance: EventRepository

        val isReady: Boolean get() = ::instance.isInitialized
    }
}
