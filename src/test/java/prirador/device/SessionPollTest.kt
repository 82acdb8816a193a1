/*
 * Checks that SessionPoller replaces a saved session's JWT using a loopback HTTP backend. The
 * stored API base URL points at that server and the SDK is initialized. The poll then runs on a
 * TestScope whose virtual clock decides when the refresh fires, while the HTTP call itself runs in
 * real time.
 */
package prirador.device

import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import app.prirador.auth.SdkInitializer
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinning.HexCodec
import prirador.backend.SessionEventEndpoints
import session.NorsaNorInfo
import session.SessionPoller
import storage.PlayerComponents

@RunWith(RobolectricTestRunner::class)
class SessionPollTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val backend = SessionEventEndpoints()
    /**
     * Port 0 picks a free loopback port, which is read back after start to build the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @After
    fun stop() = server.stop(0)

    @Test
    fun savedSessionIsRefreshedByThePoll() {
        server.createContext("/", backend)
        server.start()
        HexCodec.settings = context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).apply {
            edit().putString(HexCodec.API_BASE_URL, "http://127.0.0.1:${server.address.port}/").commit()
        }
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("30820122300d06092a864886f70d0101"))) }
        runBlocking { SdkInitializer.initialize(context, "app-1") }
        val store = PlayerComponents().apply { attach(context) }
        store.saveSessionInfo(NorsaNorInfo("session-1", "refresh-1", "old.jwt.value"))
        val scope = TestScope()
        // On TestScope the poller's delays pass only as the scheduler calls below advance virtual
        // time.
        val poll = scope.launch { SessionPoller(store).pollSession() }

        scope.testScheduler.advanceTimeBy(179_000)
        // advanceTimeBy skips tasks due exactly at the new time and runCurrent runs them, so no
        // refresh may have happened by 179,000 ms.
        scope.testScheduler.runCurrent()
        assertEquals("old.jwt.value", store.getSessionInfo()!!.jwtToken)
        // Virtual time now stands at 180,001 ms.
        scope.testScheduler.advanceTimeBy(1_001)
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper and runs newly due virtual tasks, waiting at most 10
        // real seconds for the socket reply.
        while (store.getSessionInfo()!!.jwtToken == "old.jwt.value" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            scope.testScheduler.runCurrent()
        }
        poll.cancel()
        val refreshed = store.getSessionInfo()!!
        assertNotEquals("old.jwt.value", refreshed.jwtToken)
        assertTrue(PlayerComponents.isJwtValid(refreshed.jwtToken))
        // Only the JWT changes; the refresh token stays as saved.
        assertEquals("refresh-1", refreshed.refreshToken)
    }
}
