/*
 * Runs phone, OTP, SMS auto-read, one-tap, background, silent network, passkey, integrity and
 * external-sign-in logins through PriradorV2Manager against a local backend started once for the
 * class. Every manager reports through responseCallback into one shared list. step runs each SDK
 * call on an IO coroutine while pumping the main looper, and returns only the responses added
 * during that call. Assertions read both those responses and the backend's request log. Setup
 * points the SDK's stored base URL at the backend before initialization, and teardown resets the
 * static flags and hooks a test may have changed.
 */
package prirador.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.onetap.response.Channel
import app.onetap.response.IntentRequest
import app.onetap.response.OnetapRequestData
import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseType
import app.onetap.response.SslKindNone
import app.onetap.response.SslKindPinned
import app.prirador.ContactType
import app.prirador.auth.IntegrityTokenRequester
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import com.prirador.v2.android.sdk.view.models.VerifiedContact
import app.prirador.auth.LoginStarter
import app.prirador.auth.PriradorSdk
import app.prirador.auth.PriradorV2Manager
import app.prirador.auth.SdkInitializer
import com.drarotor.app.R
import dialogs.OneTapDialog
import net.obvovan.CellularNetworkCallback
import session.SessionManager
import sms.SmsOtpReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Base64
import org.json.JSONObject
import passkey.PasskeyProvider
import playintegrity.IntegrityStandIn
import prirador.backend.PriradorBackend
import truecaller.TruecallerApp

/** The login SDK's jobs through PriradorV2Manager against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PriradorLoginTest {
    /**
     * Filled from SDK threads and read by the test thread, so every access takes the list's own
     * lock.
     */
    private val responses = ArrayList<PriradorResponse>()
    private lateinit var activity: FragmentActivity
    private lateinit var manager: PriradorV2Manager
    private val phone = "9876543210"
    /**
     * The number with its country prefix, e.g. "91" + "9876543210" = "919876543210". The backend's
     * OTPs and the returned identities are keyed and compared in this form.
     */
    private val target = "91$phone"

    @Before
    fun start() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Gives the test package a signing certificate, so signature lookups on it return one
        // entry.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("30820122300d06092a864886f70d0101"))) }
        // commit writes synchronously, so the base URL is stored before initialization below runs.
        activity.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).edit()
            .putString("prirador_api_base_url", backend.baseUrl).commit()
        // runBlocking makes setup wait for initialization to finish before a manager is built.
        runBlocking { SdkInitializer.initialize(activity, "test-app") }
        manager = PriradorV2Manager(activity, SslKindNone)
        // Managers built later in a test copy this callback, so their responses land in the same
        // list.
        manager.responseCallback = { synchronized(responses) { responses.add(it) } }
        // Runs through step, so each test starts with exactly the one SDK_READY response already
        // in the list.
        step { manager.initializeSdk() }
    }

    /** A login's status poll outlives it: stop it so it answers no later test. */
    @After
    fun stopPolling() {
        manager.getEventLogger().reset()
        PriradorSdk.isVerificationPending = false
        // Cleared so a later test without mobile data does not inherit this test's network check.
        backend.overMobileData = null
    }

    /**
     * Launches the block on Dispatchers.IO and polls every 50 ms. It stops once the job has
     * completed and 20 polls in a row (about one second) saw no new response, or after 15 seconds.
     * For example, a block that ends quickly and whose reply arrives 300 ms later still returns
     * that reply. It then cancels the job and returns only the responses added since it began.
     */
    private fun step(block: suspend CoroutineScope.() -> Unit): List<PriradorResponse> {
        val before = synchronized(responses) { responses.size }
        val job = CoroutineScope(Dispatchers.IO).launch(block = block)
        var quiet = 0
        val deadline = System.currentTimeMillis() + 15_000
        var seen = before
        while (System.currentTimeMillis() < deadline && (!job.isCompleted || quiet < 20)) {
            // Runs whatever is queued on the paused main looper, such as work posted to the main
            // thread, which would otherwise never execute.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            val now = synchronized(responses) { responses.size }
            if (now != seen) { seen = now; quiet = 0 } else quiet++
        }
        // Stops work still running at the deadline, along with child coroutines such as
        // offerCellularNetwork's loop.
        job.cancel()
        return synchronized(responses) { responses.drop(before) }
    }

    private fun phoneLogin() = IntentRequest().apply { mobile = phone; countryCode = "+91" }

    /**
     * An empty string and no-op callbacks, so results are seen only through responseCallback.
     */
    private fun login(request: IntentRequest) = step { manager.initiateAuth(request, "", {}, {}) }

    @Test
    fun initReportsSdkReady() {
        // single fails unless setup produced exactly one response.
        val ready = responses.single()
        assertEquals(ResponseType.SDK_READY, ready.responseType)
        assertTrue(ready.response!!.getBoolean("success"))
    }

    @Test
    fun theHttpLoggerWritesTheSdksCallsOnlyInDebug() {
        login(phoneLogin())
        // Without debug no "--> POST" line is logged under the tag.
        assertTrue(ShadowLog.getLogsForTag("PriradorV2").none { it.msg.startsWith("--> POST") })
        PriradorSdk.isDebug = true
        try {
            login(phoneLogin())
        } finally {
            // The flag is static, so it is restored even when the login throws, leaving later
            // tests unaffected.
            PriradorSdk.isDebug = false
        }
        assertTrue(ShadowLog.getLogsForTag("PriradorV2").any { it.msg.startsWith("--> POST") && "/v3/lp/user/transaction/intent/" in it.msg })
    }

    @Test
    fun phoneLoginPostsTheIntentAndPollsItsStatus() {
        val initiate = login(phoneLogin()).first()
        assertEquals(ResponseType.INITIATE, initiate.responseType)
        assertEquals("OTP", initiate.response!!.getString("channel"))
        assertEquals("SMS", initiate.response!!.getString("deliveryChannel"))
        // A successful initiate is followed by a status poll, which the backend log shows as a
        // GET.
        assertTrue(backend.requests.any { it.startsWith("GET /v3/lp/user/transaction/status/") })

        login(IntentRequest().apply { mobile = phone })
        // With no countryCode given, the posted body must still carry the bare ten-digit mobile.
        assertTrue(backend.requests.last { it.startsWith("POST /v3/lp/user/transaction/intent/") }.contains("\"mobile\":\"$phone\""))
    }

    @Test
    fun aRightOtpSignsInAndAWrongOneIsAVerifyError() {
        login(phoneLogin())
        // Delivery status updates from the poll can arrive first, so the first response of another
        // type is taken.
        val wrong = login(IntentRequest().apply { otp = "000000" }).first { it.responseType != ResponseType.DELIVERY_STATUS }
        assertEquals(ResponseType.VERIFY, wrong.responseType)
        assertEquals("7118", wrong.response!!.getString("errorCode"))
        assertEquals("OTP", wrong.response!!.getString("authType"))

        // The backend supplies the OTP it issued for the prefixed number, so this verification
        // succeeds.
        val onetap = login(IntentRequest().apply { otp = backend.otpFor(target) }).first { it.responseType != ResponseType.DELIVERY_STATUS }
        assertEquals(ResponseType.ONETAP, onetap.responseType)
        val session = onetap.response!!.getJSONObject("sessionInfo")
        // The JWT handed back must equal the one the session store now holds.
        assertEquals(session.getString("sessionTokenJWT"), SessionManager.store.getSessionInfo()!!.jwtToken)
        assertEquals(target, onetap.response!!.getJSONObject("data").getJSONArray("identities").getJSONObject(0).getString("identityValue"))
    }

    @Test
    fun anSmsRetrieverMessageIsReadAsTheOtp() {
        login(phoneLogin())
        val otp = backend.otpFor(target)!!
        val read = step {
            // Auto-read is started on the main thread before the broadcast is sent, so the SMS
            // arrives after it has begun.
            withContext(Dispatchers.Main) { manager.startAutoRead(activity.applicationContext) }
            // Play services sends the retrieved SMS holding the SMS Retriever's send permission.
            shadowOf(activity.application).grantPermissions(SmsOtpReader.SEND_PERMISSION)
            activity.sendBroadcast(
                Intent(SmsOtpReader.SMS_RETRIEVED_ACTION).putExtra(SmsOtpReader.EXTRA_SMS_MESSAGE, "Your code is $otp")
                    .putExtra(SmsOtpReader.EXTRA_ORIGIN, "PRIRDR")
            )
        }.first { it.responseType == ResponseType.OTP_AUTO_READ }
        // The code is pulled out of the surrounding text "Your code is …".
        assertEquals(otp, read.response!!.getString("otp"))
        assertEquals("SMS", read.response!!.getString("otpAutoReadChannel"))
    }

    @Test
    fun aVerifiedIdentityIsOfferedInTheOneTapDialogAndAPickSignsIn() {
        login(phoneLogin())
        login(IntentRequest().apply { otp = backend.otpFor(target) })
        // Initializing again after a verified login is what brings up the one-tap dialog checked
        // next.
        step { manager.initializeSdk() }
        // The row is found by its shown text, which must be the prefixed number verified above.
        val row = oneTapDialog(activity).second.single { it.findViewById<TextView>(R.id.contact_text)!!.text == target }
        // The click is made on the main thread; single means the pick yields exactly one response.
        val onetap = step { withContext(Dispatchers.Main) { row.performClick() } }.single()
        assertEquals(ResponseType.ONETAP, onetap.responseType)
        assertEquals(target, onetap.response!!.getJSONObject("data").getJSONArray("identities").getJSONObject(0).getString("identityValue"))
    }

    @Test
    fun aBackgroundOneTapLoginDeliversOnlyItsOnetap() {
        // The one-tap data names the verified contact and its UI id "ui-1", which the intent body
        // must carry.
        val request = phoneLogin().apply { onetapData = OnetapRequestData(VerifiedContact(target, "SMS", ContactType.PHONE, "ui-1")) }
        val started = step { manager.startOnetapAuth(request, PriradorAuthConfig(isForeground = false), {}, {}) }
        // A background start delivers nothing to the callback.
        assertTrue(started.isEmpty())
        assertTrue(backend.requests.last { it.startsWith("POST /v3/lp/user/transaction/intent/") }.contains("\"uiIds\":[\"ui-1\"]"))
        // The same request with the issued OTP must now deliver only ONETAP.
        val verified = step { manager.startOnetapAuth(request, PriradorAuthConfig(isForeground = false, otp = backend.otpFor(target)!!), {}, {}) }
        assertEquals(listOf(ResponseType.ONETAP), verified.map { it.responseType })
    }

    @Test
    fun aPinnedManagerWithoutAVerifiedPinManifestFailsItsStart() {
        activity.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).edit()
            .putString("prirador_pin_manifest_url", backend.baseUrl + "pins/manifest.json").remove("prirador_pin_signing_keys").commit()
        val pinned = PriradorV2Manager(activity, SslKindPinned).apply { responseCallback = manager.responseCallback }
        // The pinned manager's initialization must answer with one FAILED response, status 5004.
        val answer = step { pinned.initializeSdk() }.single()
        assertEquals(ResponseType.FAILED, answer.responseType)
        assertEquals(5004, answer.statusCode)
    }

    @Test
    fun aCachedStateTheBackendNoLongerKnowsIsFetchedAgainAndTheIntentRetried() {
        // A cached state the backend does not know, stored before the new manager initializes.
        SdkInitializer.plainStorage.save("prirador_longclaw_state", "st_expired")
        val fresh = PriradorV2Manager(activity, SslKindNone).apply { responseCallback = manager.responseCallback }
        step { fresh.initializeSdk() }
        val initiate = step { fresh.initiateAuth(phoneLogin(), "", {}, {}) }.first()
        assertEquals(200, initiate.statusCode)
        // Log entries read "METHOD path body -> reply", so the 7005 here sits in the entry for the
        // stale-state post. The 200 initiate above shows the intent succeeded on a retry.
        assertTrue(backend.requests.any { it.startsWith("POST /v3/lp/user/transaction/intent/st_expired") && it.contains("7005") })
    }

    @Test
    fun aResentOtpIsTheOneThatVerifies() {
        login(phoneLogin())
        val posts = intentPosts()
        assertEquals(ResponseType.INITIATE, login(phoneLogin()).first().responseType)
        // Asking again posts exactly one new intent.
        assertEquals(posts + 1, intentPosts())
        assertTrue(login(IntentRequest().apply { otp = backend.otpFor(target) }).any { it.responseType == ResponseType.ONETAP })
    }

    private fun intentPosts() = backend.requests.count { it.startsWith("POST /v3/lp/user/transaction/intent/") }

    /**
     * A getter, so each use fetches the service from the current activity's context.
     */
    private val cm get() = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Mobile data on (the active network is cellular); the operator takes verifications only over it. */
    private fun mobileDataOn() {
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) }
        )
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setDataEnabled(true)
        // The backend now accepts a verification only while the process is bound to the active
        // network.
        backend.overMobileData = { cm.boundNetworkForProcess == cm.activeNetwork }
    }

    /**
     * The offer runs as a child of step's scope, so step's cancel also ends its loop.
     */
    private fun cellularLogin() = step { offerCellularNetwork(cm); manager.initiateAuth(phoneLogin(), "", {}, {}) }

    @Test
    fun silentNetworkAuthFetchesTheVerificationUrlOverTheCellularNetwork() {
        mobileDataOn()
        assertTrue(cellularLogin().any { it.responseType == ResponseType.ONETAP })
        assertTrue(backend.requests.any { it.startsWith("GET /sna/") })
        // After the silent auth the process must be unbound from the cellular network.
        assertNull(cm.boundNetworkForProcess)
    }

    @Test
    fun aRefusedSilentAuthLapsesIntoAnSmsOtp() {
        mobileDataOn()
        backend.operatorRefuses = true
        try {
            val fallback = cellularLogin().first { it.responseType == ResponseType.INITIATE }
            assertEquals("SMS", fallback.response!!.getString("deliveryChannel"))
            // The log shows the SDK reported the refused silent auth as FAILED before falling back
            // to SMS.
            assertTrue(backend.requests.any { it.startsWith("GET /v3/lp/user/transaction/silent-auth-status/") && it.contains("\"status\":\"FAILED\"") })
        } finally {
            backend.operatorRefuses = false
        }
    }

    @Test
    fun truecallerCodeSignsInAndAMissingAppIsAVerifyError() {
        assertTrue(login(IntentRequest().apply { channel = Channel.TRUECALLER }).any { it.responseType == ResponseType.ONETAP })

        // A static switch, so the finally below puts it back for the other tests.
        TruecallerApp.installed = false
        try {
            // The first response that is not INITIATE must be the VERIFY error, code 9200.
            val failed = login(IntentRequest().apply { channel = Channel.TRUECALLER }).first { it.responseType != ResponseType.INITIATE }
            assertEquals(ResponseType.VERIFY, failed.responseType)
            assertEquals("9200", failed.response!!.getString("errorCode"))
        } finally {
            TruecallerApp.installed = true
        }
    }

    @Test
    fun aPasskeyRequestIsAnsweredThroughCredentialManager() {
        // Done before the login, so the passkey request goes to the manifest's provider.
        withoutFrameworkCredentialService(activity)
        // Registered under the prefixed number, which matches the mobile and country code used
        // below.
        backend.registerPasskey("919000000001", PasskeyProvider.register("919000000001"))
        assertTrue(login(IntentRequest().apply { mobile = "9000000001"; countryCode = "+91" }).any { it.responseType == ResponseType.ONETAP })
        assertTrue(backend.requests.any { it.startsWith("POST /v3/lp/user/transaction/code/") && it.contains("webauthnData") })
    }

    @Test
    fun thePlayIntegrityTokenIsAttachedToTheIntent() {
        // Prepared before the login so the posted intent carries playIntegrityInfo.
        IntegrityTokenRequester.prepare(IntegrityStandIn(activity), 42L)
        login(phoneLogin())
        // Takes the third space-separated field of the log entry and cuts off the " -> reply"
        // tail, leaving the JSON body.
        val body = JSONObject(backend.requests.last { it.startsWith("POST /v3/lp/user/transaction/intent/") }.split(' ', limit = 3)[2].substringBeforeLast(" -> "))
        val info = body.getJSONObject("playIntegrityInfo")
        // The token is read as base64url-encoded JSON claims, whose requestHash must equal the one
        // sent beside it.
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(info.getString("token"))))
        assertEquals(info.getString("requestHash"), claims.getString("requestHash"))
    }

    @Test
    fun anExternalGoogleStartAnswersItsError() {
        val google = IntentRequest().apply { channel = Channel.GOOGLE_SDK; email = "user@example.com"; sdkInfo = IntentRequest.SdkInfo("GOOGLE_SDK") }
        // LoginStarter is invoked directly in step's scope with both optional arguments null.
        val answers = step { LoginStarter(manager, manager.responseCallback, google, null, null)(this) }
        assertTrue(answers.any { it.responseType == ResponseType.INITIATE && it.response!!.optString("errorMessage").endsWith("GOOGLE sign-in is not available") })
    }

    companion object {
        /**
         * Started once when the companion is loaded and shared by every test, so its request log
         * and OTPs accumulate across tests. stopBackend shuts it down after the class.
         */
        private val backend = PriradorBackend.start()

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }
}

/** Plays the device's part: once the SDK requests the cellular network, makes the active network available to its callback. */
fun CoroutineScope.offerCellularNetwork(cm: ConnectivityManager) = launch {
    // Checks every 20 ms for a registered CellularNetworkCallback and hands it the active network
    // once, then ends. If no such callback ever registers, the loop runs until its scope is
    // cancelled.
    while (true) {
        shadowOf(cm).networkCallbacks.filterIsInstance<CellularNetworkCallback>().firstOrNull()?.let { return@launch it.onAvailable(cm.activeNetwork!!) }
        delay(20)
    }
}

/** The OneTap contacts dialog showing on [activity]: its view and its contact rows, laid out as on a screen. */
fun oneTapDialog(activity: FragmentActivity): Pair<View, List<View>> {
    // The dialog fragment is found by its tag, and its window's decor view holds the whole dialog.
    val view = (activity.supportFragmentManager.findFragmentByTag("onetap_dialog") as OneTapDialog).dialog!!.window!!.decorView
    // Measured with unspecified specs and laid out at 1000 by 1000, so the RecyclerView creates
    // its child rows; until then childCount is zero.
    val list = view.findViewById<RecyclerView>(R.id.onetap_items)!!.apply { measure(0, 0); layout(0, 0, 1000, 1000) }
    return view to (0 until list.childCount).map { list.getChildAt(it) }
}

/** Robolectric's framework Credential Manager never answers: take it away so androidx uses the manifest's provider. */
fun withoutFrameworkCredentialService(activity: Activity) {
    // Removed from both base contexts, because the activity and the application each look the
    // service up through their own context.
    listOf(activity.baseContext, activity.application.baseContext).forEach {
        Shadow.extract<ShadowContextImpl>(it).removeSystemService(Context.CREDENTIAL_SERVICE)
    }
}
