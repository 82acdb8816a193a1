package prirador.device

import analytics.TaggedDelegate
import android.content.Context
import app.event.DeviceEvent
import app.event.EventSource
import app.event.LogType
import app.event.TrackEvent
import app.events.EventDatabase
import com.google.android.gms.common.api.internal.q_2
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pinning.HexCodec
import prirador.backend.SessionEventEndpoints
import repository.EventRepository

@RunWith(RobolectricTestRunner::class)
class EventQueueTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = SessionEventEndpoints()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @After
    fun stop() = server.stop(0)

    @Test
    fun trackAndDeviceEventsAreSentOrKeptForRetry() = runBlocking {
        server.createContext("/", backend)
        server.start()
        HexCodec.settings = context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).apply {
            edit().putString(HexCodec.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        }
        val db = EventDatabase(context, "prirador_event.db", null, 4)
        val repo = EventRepository(db, Dispatchers.IO)
        val trackUseCase = TaggedDelegate(repo, 2)
        val deviceUseCase = q_2(repo, 12)
        val track = TrackEvent("inid-1", "tsid-1", "app-1", EventSource.SDK, LogType.REQUEST, "sdk_init", null, null,
            mapOf("k" to "v"), 1_000L, "req-1", null, null, null)
        val device = DeviceEvent("inid-1", "tsid-1", "android", "", mapOf("vendor" to "x"), "1.0", "com.example", "ev-1")

        assertTrue(trackUseCase.awaitResult(track).isSuccess)
        assertTrue(deviceUseCase.C(device).isSuccess)
        assertEquals(listOf("track", "device"), backend.received.map { it.substringBefore(' ') })
        val sent = JSONObject(backend.received[0].substringAfter(' '))
        assertEquals("inid-1", sent.getString("inid"))
        assertEquals("req-1", sent.getString("xRequestId"))
        assertEquals(0, db.failedEvents().size)

        backend.down = true
        assertTrue(trackUseCase.awaitResult(track.copy(eventName = "later")).isFailure)
        assertTrue(deviceUseCase.C(device.copy(eventId = "ev-2")).isFailure)
        assertEquals(listOf("track", "device"), db.failedEvents().map { it.eventType })

        repo.retryFailedEvents()
        assertEquals(2, db.failedEvents().size)
        backend.down = false
        repo.retryFailedEvents()
        assertEquals(0, db.failedEvents().size)
        assertEquals("later", JSONObject(backend.received[2].substringAfter(' ')).getString("eventName"))
        assertEquals("ev-2", JSONObject(backend.received[3].substringAfter(' ')).getString("eventId"))
    }
}
