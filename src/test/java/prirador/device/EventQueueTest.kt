/*
 * Sends track and device events to a local HTTP server through the SDK's event coroutines and
 * checks the posted JSON. Failed sends are kept in the event database, and retries delete them
 * only once a retry succeeds. Each test binds a loopback server on a free port, and writes that
 * address into HexCodec.settings before PriradorSdk.initialize runs. The endpoint records each
 * request as its type, a space and its JSON body, in arrival order.
 */
package prirador.device

import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import app.event.EventSource
import app.event.LogType
import app.event.PriradorTrackEvent
import app.events.EventDatabase
import be.prirador.PriradorSdk
import be.prirador.deviceEventCoroutine
import be.prirador.retryFailedEventsCoroutine
import be.prirador.trackEventCoroutine
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import device.DeviceIdentifiers
import session.SessionLogger
import pinning.HexCodec
import prirador.backend.SessionEventEndpoints

@RunWith(RobolectricTestRunner::class)
class EventQueueTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = SessionEventEndpoints()
    /**
     * Port 0 lets the system pick a free port, read back later through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @After
    fun stop() = server.stop(0)

    /**
     * Parses the JSON that follows the type word in the recorded entry at that index.
     */
    private fun sent(index: Int) = JSONObject(backend.received[index].substringAfter(' '))

    @Test
    fun trackAndDeviceEventsAreSentOrKeptForRetry() = runBlocking {
        server.createContext("/", backend)
        server.start()
        // HexCodec.settings is set to the same preferences that the base URL is committed into.
        HexCodec.settings = context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).apply {
            edit().putString(HexCodec.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        }
        PriradorSdk.initialize(context, "app-1")
        val db = EventDatabase.instance!!
        val track = PriradorTrackEvent(EventSource.SDK, LogType.REQUEST, "sdk_init", null, null, mapOf("k" to "v"), "req-1", null, null, null)

        trackEventCoroutine(track)
        deviceEventCoroutine(mapOf("deviceIds" to "ids"), "prirador-headless-sdk(1.0)")
        // Both calls have already posted by the time they return, in call order.
        assertEquals(listOf("track", "device"), backend.received.map { it.substringBefore(' ') })
        assertEquals("app-1", sent(0).getString("appId"))
        assertEquals("req-1", sent(0).getString("xRequestId"))
        assertEquals(context.packageName, sent(1).getString("appPackageName"))
        assertEquals("prirador-headless-sdk(1.0)", sent(1).getString("platform"))
        assertEquals("ids", sent(1).getJSONObject("deviceInfo").getString("deviceIds"))
        // Successful sends leave nothing queued for retry.
        assertEquals(0, db.failedEvents().size)

        backend.down = true
        trackEventCoroutine(track.copy(eventName = "later"))
        // No platform argument is given here; once retried, this event's platform reads "android".
        deviceEventCoroutine(emptyMap())
        // With the server down, each event is stored as failed, keeping its type and its order.
        assertEquals(listOf("track", "device"), db.failedEvents().map { it.eventType })
        retryFailedEventsCoroutine()
        // A retry that fails again keeps both entries rather than dropping them.
        assertEquals(2, db.failedEvents().size)

        backend.down = false
        retryFailedEventsCoroutine()
        assertEquals(0, db.failedEvents().size)
        // The retried events come after the first two, in the order they were stored.
        assertEquals("later", sent(2).getString("eventName"))
        assertEquals("android", sent(3).getString("platform"))
    }

    @Test
    fun deviceInfoTelemetryReachesTheBackend() = runBlocking {
        server.createContext("/", backend)
        server.start()
        HexCodec.settings = context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).apply {
            edit().putString(HexCodec.API_BASE_URL, "http://127.0.0.1:${server.address.port}/").commit()
        }
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("30820122300d06092a864886f70d0101"))) }
        DeviceIdentifiers.basicInfo = mapOf("androidId" to "a1b2")
        PriradorSdk.initialize(context, "app-1")

        SessionLogger.collectDeviceInfo(context)
        // The send happens after collectDeviceInfo returns, so the test polls for up to ten
        // seconds.
        withTimeout(10_000) { while (backend.received.isEmpty()) delay(20) }

        val event = sent(0).getJSONObject("deviceInfo")
        assertEquals("a1b2", event.getJSONObject("deviceIds").getString("androidId"))
        // Set to some non-empty value, since the package was given a signing certificate above.
        assertTrue(event.getString("appSignature").isNotEmpty())
    }
}
