/*
 * Drives the fenbelor channel against a local FenbeLorServer that records each request it
 * receives, while WorkManager runs its jobs on a synchronous executor. init queues a signed init
 * call, and later calls are queued as work and reach the server in call order. A failed send stays
 * enqueued for a retry, and a call the server rejects is dropped. Sends happen off the test
 * thread, so awaitSent polls the server's received list for up to ten seconds.
 */
package bridge

import android.content.ContentValues
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.drarotor.app.AppHarness
import fenbelor.FenbeLorServer
import io.fenbelor.sdk.FenbeLor
import io.fenbelor.sdk.work.FenbeLorWorkRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FenbeLorBridgeTest {
    private lateinit var app: AppHarness
    private lateinit var server: FenbeLorServer

    /**
     * The init arguments name secondaryKey key-1 and primaryKey sk-1, the pair registered with the
     * server in setUp.
     */
    private val init = """{"call":"$CH","method":"init","args":{"appKey":"app-1","token":"tok-1","primaryKey":"sk-1","secondaryKey":"key-1","secretKey":"app-secret","debug":true}}"""

    @Before
    fun setUp() {
        // A fresh process: the SDK singleton outlives a Robolectric test.
        FenbeLor::class.java.getDeclaredField("context").apply { isAccessible = true }.set(FenbeLor.getInstance(), null)
        app = AppHarness()
        // A synchronous executor makes each enqueued worker run inside the enqueue call.
        WorkManagerTestInitHelper.initializeTestWorkManager(app.activity, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        server = FenbeLorServer.start("com.drarotor.app").useFor(app.activity)
        server.addKey("key-1", "sk-1")
    }

    @After
    fun tearDown() {
        server.stop()
        app.controller.pause().stop().destroy()
    }

    private fun paths() = server.received.map { it.path }

    /**
     * Waits until at least count requests have arrived or the deadline passes, then requires
     * exactly count.
     */
    private fun awaitSent(count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.received.size < count && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(count, server.received.size)
    }

    private fun work(): List<WorkInfo> = WorkManager.getInstance(app.activity).getWorkInfosByTag(FenbeLorWorkRequest.TAG).get()

    @Test
    fun initQueuesSignedInitAndAttributionAnswersFromTheServer() {
        assertEquals(true, app.ok(init))
        awaitSent(1)
        val sent = server.received[0]
        // The request went to the init path under key id key-1.
        assertEquals("init" to "key-1", sent.path to sent.keyId)
        assertEquals("tok-1", sent.body.getString("token"))
        val attribution = app.ok("""{"call":"$CH","method":"getAttributionData"}""") as Map<*, *>
        assertEquals("organic", attribution["source"])
        // Attribution answers organic here and echoes the install instance id sent with init.
        assertEquals(sent.body.getString("installInstanceId"), attribution["installInstanceId"])
    }

    @Test
    fun customerIdAdditionalDataDeeplinkAndPaymentsReachTheServer() {
        app.ok(init)
        awaitSent(1)
        assertEquals(true, app.ok("""{"call":"$CH","method":"setCustomerUserId","args":{"userId":"u-7"}}"""))
        assertEquals(true, app.ok("""{"call":"$CH","method":"setAdditionalData","args":{"clevertap_id":"ct-1","other":"x"}}"""))
        assertEquals(true, app.ok("""{"call":"$CH","method":"handleDeeplink","args":{"deeplink":"drarotor://invite?code=42"}}"""))
        awaitSent(4)
        // Unknown paymentType and paymentStatus values are stored as default and
        // payment_completed, as the check below shows.
        assertEquals(true, app.ok("""{"call":"$CH","method":"capturePayment","args":{"paymentType":"NOT_A_TYPE","paymentStatus":"??","orderId":"o-1","paymentId":"p-1","amount":199,"metadata":{"plan":"gold"}}}"""))
        awaitSent(5)
        val payment = server.storedPayments.getValue("o-1")
        assertEquals(listOf("default", "payment_completed", 199.0, "gold"),
            listOf(payment.getString("type"), payment.getString("status"), payment.getDouble("amount"), payment.getJSONObject("eventData").getString("plan")))
        assertEquals(true, app.ok("""{"call":"$CH","method":"removePayment","args":{"orderId":"o-1","transactionId":"t-1"}}"""))
        awaitSent(6)
        // Every call reached the server in the order it was made.
        assertEquals(listOf("init", "customer-user-id", "integrations", "handle-deeplink", "capture-payment", "remove-captured-payment"), paths())
        assertEquals("u-7", server.received[1].body.getString("userId"))
        // Of the additional data, only clevertap_id was forwarded as an integration.
        assertEquals("{\"clevertap_id\":\"ct-1\"}", server.received[2].body.getJSONObject("integrations").toString())
        assertEquals("drarotor://invite?code=42", server.received[3].body.getString("deeplinkUrl"))
        assertTrue(server.storedPayments.isEmpty())
    }

    @Test
    fun withTheServerDownACallStaysQueuedAndIsSentWhenTheWorkerRunsAgain() {
        app.ok(init)
        awaitSent(1)
        server.down = true
        assertEquals(true, app.ok("""{"call":"$CH","method":"setCustomerUserId","args":{"userId":"u-8"}}"""))
        val deadline = System.currentTimeMillis() + 10_000
        var queued: WorkInfo? = null
        while (queued == null && System.currentTimeMillis() < deadline) {
            // Waits for the worker to come back as ENQUEUED after one failed attempt.
            queued = work().firstOrNull { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 }
            Thread.sleep(10)
        }
        assertNotNull(queued)
        server.down = false
        // Marks the retry's delay as met, so the test driver runs the worker again with the server
        // back up.
        WorkManagerTestInitHelper.getTestDriver(app.activity)!!.setInitialDelayMet(queued!!.id)
        awaitSent(2)
        assertEquals("u-8", server.received[1].body.getString("userId"))
    }

    @Test
    fun aCallTheServerRejectsIsDroppedAndTheNextCallIsStillSent() {
        app.ok(init)
        awaitSent(1)
        // No payment o-9 was captured: the server answers 404, which no retry can change.
        assertEquals(true, app.ok("""{"call":"$CH","method":"removePayment","args":{"orderId":"o-9","transactionId":"t-9"}}"""))
        awaitSent(2)
        assertEquals(true, app.ok("""{"call":"$CH","method":"setCustomerUserId","args":{"userId":"u-9"}}"""))
        // Three requests have arrived: init, the rejected removal and the new customer id.
        awaitSent(3)
        assertEquals("u-9", server.received[2].body.getString("userId"))
    }

    @Test
    fun aCallTooLargeForTheQueueIsSentDirectly() {
        app.ok(init)
        awaitSent(1)
        // WorkManager refuses data over 10 KB, so the scheduler sends the call itself before replying.
        val note = "x".repeat(11_000)
        assertEquals(true, app.ok("""{"call":"$CH","method":"capturePayment","args":{"paymentType":"DEFAULT","paymentStatus":"PAYMENT_COMPLETED","orderId":"o-2","paymentId":"p-2","amount":5,"metadata":{"note":"$note"}}}"""))
        // The large payment reached the server before the reply, and no worker is left unfinished.
        assertEquals(listOf("init", "capture-payment"), paths())
        assertTrue(work().all { it.state == WorkInfo.State.SUCCEEDED })
    }

    @Test
    fun theInstallIdStaysTheSameAcrossStarts() {
        app.ok(init)
        awaitSent(1)
        // Tears the app down and builds a new one, as a second start.
        app.controller.pause().stop().destroy()
        app = AppHarness()
        app.ok(init)
        awaitSent(2)
        assertEquals(server.received[0].body.getString("installInstanceId"), server.received[1].body.getString("installInstanceId"))
    }

    @Test
    fun theDeeplinkCarriesTheMetaInstallReferrerFromTheProvider() {
        // Seeds the install referrer content provider with a referrer row before init.
        app.activity.contentResolver.insert(Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/100000000000001"),
            ContentValues().apply { put("install_referrer", "utm_source=ig_ad"); put("is_ct", 1); put("actual_timestamp", 1700000000L) })
        app.ok(init)
        app.ok("""{"call":"$CH","method":"handleDeeplink","args":{"deeplink":"drarotor://open"}}""")
        awaitSent(2)
        val referrer = server.received[1].body.getJSONObject("metaInstallReferrer")
        // The referrer fields pass through unchanged, and a source field is added.
        assertEquals(listOf("utm_source=ig_ad", 1, "facebook"), listOf(referrer.getString("install_referrer"), referrer.getInt("is_ct"), referrer.getString("source")))
    }

    @Test
    fun aCallBeforeInitAnswersAnError() {
        val reply = app.line("""{"call":"$CH","method":"getAttributionData"}""") as List<*>
        // Before init, the reply is an error whose code is the exception class name, and nothing
        // is sent.
        assertEquals("error" to "IllegalStateException", reply[0] to reply[1])
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun initWithoutPrimaryAndSecondaryKeysSignsWithTheDefaults() {
        // Without primary and secondary keys, init signs with appKey and secretKey, so that pair
        // is registered here.
        server.addKey("app-1", "app-secret")
        assertEquals(true, app.ok("""{"call":"$CH","method":"init","args":{"appKey":"app-1","token":"tok-1","secretKey":"app-secret"}}"""))
        awaitSent(1)
        assertEquals("app-1", server.received[0].keyId)
    }

    companion object {
        const val CH = "com.drarotor.app/fenbelor"
    }
}
