package com.drarotor.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.onetap.response.Channel
import app.onetap.response.IntentRequest
import app.onetap.response.PriradorResponse
import app.onetap.response.SslKindNone
import app.onetap.response.SslKindPinned
import app.prirador.auth.IntegrityTokenRequester
import app.prirador.auth.LoginStarter
import app.prirador.auth.PriradorV2Manager
import app.prirador.auth.SdkInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import playintegrity.IntegrityStandIn
import sms.SmsOtpReader
import passkey.PasskeyProvider
import prirador.auth.offerCellularNetwork
import prirador.auth.oneTapDialog
import prirador.backend.PriradorBackend

/**
 * README's Prirador example: mvn test -Dtest=PriradorExampleMain -Dphone=NUMBER [-Demail=ADDRESS]
 * [-DcountryCode=+91] [-Dotp=CODE] [-DsslKind=pinned|none] (not part of the test run). It drives the
 * login SDK on a FragmentActivity against the backend stand-in and prints every PriradorResponse.
 */
@RunWith(RobolectricTestRunner::class)
class PriradorExampleMain {
    /**
     * Only the callback set below appends here; step reads its size to detect when new responses
     * stop arriving.
     */
    private val responses = ArrayList<PriradorResponse>()

    @Test
    fun run() {
        val phone = prop("phone")
        // The run cannot proceed without a phone number, because every OTP, silent-auth and
        // passkey step keys on it.
        require(phone != null) { "give -Dphone=NUMBER" }
        // prop returns null for an unset or placeholder value, so the country code then falls back
        // to "+91".
        val countryCode = prop("countryCode") ?: "+91"
        val email = prop("email")
        // Started before configure, which reads its baseUrl and PUTs the pin manifest to it.
        val backend = PriradorBackend.start()
        // setup() takes the activity through create, start and resume, so it can host the OneTap
        // dialog used later.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Package signing info and preferences are written here, before any SDK initialization in
        // the steps below.
        configure(activity, backend)
        // Pinned unless sslKind is exactly "none"; an unset property or any other value selects
        // SslKindPinned at the manager below.
        val pinned = prop("sslKind") != "none"

        step("init") {
            // The event SDK first: its install id is the device's in the login SDK's app info.
            be.prirador.PriradorSdk.initialize(activity, "demo-app")
            SdkInitializer.initialize(activity, "demo-app")
            IntegrityTokenRequester.prepare(IntegrityStandIn(activity), 42L)
        }
        val manager = PriradorV2Manager(activity, if (pinned) SslKindPinned else SslKindNone)
        // Recording into responses is what lets step tell when a call's responses have stopped
        // arriving.
        manager.responseCallback = { println("PriradorResponse ${it.responseType} ${it.statusCode} ${it.response}"); responses.add(it) }
        step("initializeSdk") { manager.initializeSdk() }

        // A lambda, so each use builds a new IntentRequest carrying the phone and country code.
        val phoneLogin = { IntentRequest().apply { mobile = phone; this.countryCode = countryCode } }
        // The backend's OTP key: the country code without "+" followed by the number, e.g. "+91"
        // and "9876543210" give "919876543210".
        val target = countryCode.removePrefix("+") + phone
        step("login by phone") { manager.initiateAuth(phoneLogin(), "", {}, {}) }
        println("stand-in SMS to $target: ${backend.otpFor(target)}")
        // This request carries only an OTP; which login it answers is left to the manager from the
        // previous step.
        step("verify a wrong OTP") { manager.initiateAuth(IntentRequest().apply { otp = "000000" }, "", {}, {}) }
        step("resend OTP") { manager.initiateAuth(phoneLogin(), "", {}, {}) }
        // Printed again because the resend may have issued a new OTP for the same target.
        println("stand-in SMS to $target: ${backend.otpFor(target)}")
        // The SMS retriever hands the stand-in's SMS to the app: the SDK reads the OTP from it.
        step("OTP auto-read") {
            // Started on the main thread; step's looper pumping lets that work run while this
            // coroutine continues.
            withContext(Dispatchers.Main) { manager.startAutoRead(activity.applicationContext) }
            // Granted to the application before the broadcast below, which carries the permission
            // named by SmsOtpReader.
            shadowOf(activity.application).grantPermissions(SmsOtpReader.SEND_PERMISSION)
            activity.sendBroadcast(
                Intent(SmsOtpReader.SMS_RETRIEVED_ACTION).putExtra(SmsOtpReader.EXTRA_SMS_MESSAGE, "Your code is ${backend.otpFor(target)}")
                    .putExtra(SmsOtpReader.EXTRA_ORIGIN, "PRIRDR")
            )
        }
        // -Dotp overrides the code; otherwise the OTP the backend most recently issued for target
        // is used.
        val otp = prop("otp") ?: backend.otpFor(target)
        step("verify OTP $otp") { manager.initiateAuth(IntentRequest().apply { this.otp = otp }, "", {}, {}) }

        // Started again, the SDK offers the identity this device verified in the OneTap contacts dialog.
        step("re-initialize") { manager.initializeSdk() }
        // rows[0] is used below, so the dialog must list at least one contact or the run fails
        // with an index error.
        val (dialog, rows) = oneTapDialog(activity)
        println("OneTap contacts dialog: ${rows.map { it.findViewById<TextView>(R.id.contact_text)!!.text }}, terms \"${dialog.findViewById<TextView>(R.id.onetap_tnc)!!.text}\"")
        // The click runs on the main thread because it acts on a view.
        step("pick ${rows[0].findViewById<TextView>(R.id.contact_text)!!.text}") { withContext(Dispatchers.Main) { rows[0].performClick() } }

        // The email steps run only when -Demail is given.
        if (email != null) {
            step("login by email") { manager.initiateAuth(IntentRequest().apply { this.email = email }, "", {}, {}) }
            println("stand-in mail to $email: ${backend.otpFor(email)}")
            step("verify the emailed OTP") { manager.initiateAuth(IntentRequest().apply { this.otp = backend.otpFor(email) }, "", {}, {}) }
        }

        // Mobile data on: the backend offers silent network auth, which the SDK runs over the verification URL.
        val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the current active network as cellular, together with the data-enabled flag set
        // next.
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) }
        )
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setDataEnabled(true)
        // The device's part: the SDK requests the cellular network, which is made available to its callback.
        val cellular = cm.activeNetwork!!
        backend.overMobileData = { cm.boundNetworkForProcess == cellular }
        // The network is offered before initiateAuth, so it is available when the SDK asks for it.
        step("silent network auth") { offerCellularNetwork(cm); manager.initiateAuth(phoneLogin(), "", {}, {}) }
        // last throws if no GET /sna/ request was logged, so this line also checks that the SDK
        // called the verification URL.
        println("cellular network (net id $cellular) made available; the operator (taking it only over that network) answered the verification URL: " +
            backend.requests.last { it.startsWith("GET /sna/") }.substringAfterLast(" -> ") + "; process bound to a network after: ${cm.boundNetworkForProcess ?: "none"}")
        // Both resets put later steps back on a non-cellular network with no mobile-data check.
        backend.overMobileData = null
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())

        step("Truecaller") { manager.initiateAuth(IntentRequest().apply { channel = Channel.TRUECALLER }, "", {}, {}) }

        prirador.auth.withoutFrameworkCredentialService(activity)
        // The backend now holds a credential for target, which the passkey step below can use.
        backend.registerPasskey(target, PasskeyProvider.register(target))
        step("passkey") { manager.initiateAuth(phoneLogin(), "", {}, {}) }

        // Falls back to a fixed address when no -Demail is given.
        val google = IntentRequest().apply { channel = Channel.GOOGLE_SDK; this.email = email ?: "user@example.com"; sdkInfo = IntentRequest.SdkInfo("GOOGLE_SDK") }
        // LoginStarter is invoked with the step's CoroutineScope and the manager's own callback,
        // so its responses still reach responses.
        step("external Google start") { LoginStarter(manager, manager.responseCallback, google, null, null)(this) }

        // Each log entry is parsed as "METHOD PATH BODY -> RESPONSE": method before the first
        // space, path after it, body up to the last " -> ".
        backend.requests.forEach {
            // Entries whose body is not a JSON object give null, and the integrity note below is
            // then empty.
            val body = runCatching { JSONObject(it.substringAfter(' ').substringAfter(' ').substringBeforeLast(" -> ")) }.getOrNull()
            val integrity = body?.optJSONObject("playIntegrityInfo")?.let { info -> " (Play Integrity token for request hash ${info.optString("requestHash")})" } ?: ""
            // Only the first 160 characters of each response are printed.
            println("stand-in <- ${it.substringBefore(' ')} ${it.split(' ')[1]}$integrity ->${it.substringAfterLast(" -> ").take(160)}")
        }
        println("stand-in event queue received ${backend.sessions.received.size} events")
        PriradorDeviceSteps.run(activity, backend, manager)
        backend.stop()
    }

    /**
     * Null when the property is unset, blank, or still a literal "${...}" placeholder, so callers
     * can treat all three as absent.
     */
    private fun prop(name: String) = System.getProperty(name)?.takeIf { it.isNotBlank() && !it.startsWith("\${") }

    private fun configure(activity: Activity, backend: PriradorBackend) {
        val host = backend.baseUrl.removePrefix("http://").substringBefore(':')
        // The app's signing certificate, which Robolectric's package manager does not give.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("30820122300d06092a864886f70d0101"))) }
        // The pin manifest the stand-in signs: a pin for the API host (plain http here, so it is never matched).
        (URL(backend.baseUrl + "pins/manifest.json").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            // The pin is "sha256/" plus the Base64 SHA-256 of the host name's bytes.
            val pin = "sha256/" + java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(host.toByteArray()))
            outputStream.use { it.write(JSONObject().put("domains", JSONObject().put(host, JSONObject().put("pins", JSONArray().put(pin)))).toString().toByteArray()) }
            // Fails the run if the backend does not accept the manifest.
            check(responseCode == 200)
        }
        // commit writes synchronously, so the values are stored before the SDK is initialized.
        activity.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).edit()
            .putString("prirador_api_base_url", backend.baseUrl)
            .putString("prirador_pin_manifest_url", backend.baseUrl + "pins/manifest.json")
            .putString("prirador_pin_signing_keys", backend.pins.publicKey)
            .commit()
        println("stand-in backend at ${backend.baseUrl} (host $host)")
    }

    /** Runs one SDK call off the main thread while the main looper runs, then lets the responses it started arrive. */
    private fun step(name: String, block: suspend CoroutineScope.() -> Unit) {
        println("== $name")
        // The block runs off the test thread, which stays free to drive the main looper the SDK's
        // callbacks are posted to.
        val job = CoroutineScope(Dispatchers.IO).launch(block = block)
        val looper = shadowOf(Looper.getMainLooper())
        // Milliseconds since the last new response, counted in 50 ms sleeps.
        var quiet = 0L
        val deadline = System.currentTimeMillis() + 20_000
        var seen = responses.size
        // Stops at the 20 s deadline, or once the job is done and 1500 ms have passed with no new
        // response; e.g. a job done at 300 ms with a response at 600 ms ends near 2100 ms.
        while (System.currentTimeMillis() < deadline && (!job.isCompleted || quiet < 1_500)) {
            // Runs every task queued on the main looper, delivering callbacks the SDK posted
            // there.
            looper.idle()
            Thread.sleep(50)
            // Any new response resets the quiet count, so late responses extend the wait.
            if (responses.size != seen) { seen = responses.size; quiet = 0 } else quiet += 50
        }
        // Cancels a block still running when the deadline passes.
        job.cancel()
    }

}
