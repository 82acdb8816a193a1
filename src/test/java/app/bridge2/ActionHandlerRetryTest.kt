package app.bridge2

import android.content.Context
import app.event.EventSource
import app.event.LogType
import app.event.TrackEvent
import app.events.EventDatabase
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

/** Kind 7, the Prirador SDK's failed-event retry: its repository resends the queued events once the backend is up. */
@RunWith(RobolectricTestRunner::class)
class ActionHandlerRetryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = SessionEventEndpoints()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @After
    fun stop() = server.stop(0)

    @Test
    fun retryResendsQueuedEventsThroughTheRepository() = runBlocking {
        server.createContext("/", backend)
        server.start()
        HexCodec.settings = context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).apply {
            edit().putString(HexCodec.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        }
        val db = EventDatabase(context, "prirador_event.db", null, 4)
        val repo = EventRepository(db, Dispatchers.IO)
        // As PriradorSdk builds it; RetryFailedEventsCoroutine retries through its repository.
        val retry = ActionHandler(repo, 7)
        backend.down = true
        assertTrue(repo.K(TrackEvent("inid-1", "tsid-1", "app-1", EventSource.SDK, LogType.REQUEST, "queued", null, null,
            null, 1_000L, "req-1", null, null, null)).isFailure)
        assertEquals(1, db.failedEvents().size)

        backend.down = false
        (retry.repository as EventRepository).retryFailedEvents()
        assertEquals(0, db.failedEvents().size)
        assertEquals("queued", JSONObject(backend.received.single().substringAfter(' ')).getString("eventName"))
    }
}
