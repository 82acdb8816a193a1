/*
 * Runs a fixed sequence of device-side checks after an app's logins and prints each result instead
 * of asserting. The pinning and event-queue steps point the SDK's manifest URL or API base URL at
 * local servers or a closed port, and restore them in finally blocks. Session refresh needs a
 * session a login already stored and returns early without one. The event-queue step initializes
 * PriradorSdk itself.
 */
package com.drarotor.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Base64
import app.event.EventSource
import app.event.LogType
import app.event.PriradorTrackEvent
import app.events.EventDatabase
import app.prirador.auth.PriradorV2Manager
import app.sim.SimBindingManager
import be.prirador.PriradorSdk
import be.prirador.deviceEventCoroutine
import be.prirador.retryFailedEventsCoroutine
import be.prirador.trackEventCoroutine
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import device.DeviceIdentifiers
import device.DeviceInfo
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import pinning.HexCodec
import pinning.PinStore
import pinning.SslPinManager
import prirador.backend.PriradorBackend
import prirador.network.ServiceFactory
import session.SessionManager
import session.SessionPoller
import storage.PlayerComponents

/**
 * The Prirador example's device, SIM binding, pinning, session refresh and event queue steps, run
 * after its logins (on the example's Activity, its stand-in backend and its PriradorV2Manager).
 */
object PriradorDeviceSteps {
    private val loopback = InetAddress.getLoopbackAddress()

    fun run(activity: Activity, backend: PriradorBackend, manager: PriradorV2Manager) {
        // The same preferences file holds the cached manifest envelope and the manifest URL and
        // API base URL keys that later steps overwrite and restore.
        val prefs = activity.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE)
        deviceDetails(activity)
        simBinding(activity)
        pinning(activity, backend, manager, prefs)
        sessionRefresh()
        eventQueue(activity, backend, prefs)
    }

    private fun deviceDetails(activity: Activity) {
        println("== device details")
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        // These shadow values are set before buildDeviceDetails runs, so anything it reads from
        // TelephonyManager sees them instead of Robolectric's defaults.
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).apply {
            setSimState(TelephonyManager.SIM_STATE_READY)
            setNetworkOperatorName("Stand-in Mobile")
            setSimCountryIso("in")
            setNetworkOperator("40410")
        }
        val details = DeviceInfo.buildDeviceDetails(activity.applicationContext)
        // Each messengerApps entry's first element names a flag, read back under "has" plus that
        // name.
        println("messenger fields: " + DeviceInfo.messengerApps.joinToString(" ") { "has${it.first}=" + details.getString("has" + it.first) })
        println("SIM fields (secureDetail.simDetail): " + details.getJSONObject("secureDetail").getJSONObject("simDetail"))
        println("cellular data enabled: ${details.getString("isCellularDataEnabled")}, app signature ${details.getString("appSignature").take(16)}...")
        // Both calls run inside one runBlocking, so the printed value is collectInfo's result
        // after identifiers were collected for this activity.
        val ids = runBlocking { DeviceIdentifiers.collectIdentifiers(activity); DeviceIdentifiers.collectInfo() }
        println("device identifiers (collected once, at the SDK's start; Robolectric has no ANDROID_ID or MediaDrm id): $ids")
    }

    private fun simBinding(activity: Activity) {
        println("== SIM binding")
        val resolver = activity.contentResolver
        // Writes an ANDROID_ID only when none is set, leaving an existing value untouched.
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        }
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // One active subscription, id 7 in slot 0, which matches the id passed to saveBinding
        // below.
        shadowOf(activity.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo()
        )
        runBlocking {
            SimBindingManager.saveBinding(activity, 7)
            println("binding saved for subscription 7 in slot 0")
            println("binding checked: ${SimBindingManager.checkBindingStatus(activity)}")
            SimBindingManager.releaseClient(activity)
            println("binding released")
            println("binding checked: ${SimBindingManager.checkBindingStatus(activity)}")
        }
    }

    /**
     * Compares the manifest the SDK already fetched, a new one the backend signs pinning the first
     * certificate, and a tampered copy. Two HTTPS servers with different certificates for the same
     * host test PinningInterceptor. The finally block restores the manifest URL and stops all
     * three servers.
     */
    private fun pinning(activity: Activity, backend: PriradorBackend, manager: PriradorV2Manager, prefs: android.content.SharedPreferences) {
        println("== pinning")
        val host = HexCodec.apiBaseUrl().removePrefix("http://").substringBefore(':')
        val sdkPins = manager.sslManager ?: SslPinManager(activity.applicationContext, PinStore())
        // Looks up this host in the store's current snapshot, giving null when the manifest has no
        // entry for it.
        fun pins(manager: SslPinManager) = manager.pinStore.snapshot.get().pins[host]
        println("manifest signed by the stand-in, fetched by the SDK's SslPinManager: valid ${sdkPins.pinsValid}, pins for $host ${pins(sdkPins)}")
        println("manifest cached: ${prefs.getString("prirador_longclaw_pin_manifest_envelope", null) != null}")

        // Same host name, separate key pairs, so only their pins tell the two certificates apart.
        val pinned = HeldCertificate.Builder().addSubjectAlternativeName(host).build()
        val unpinned = HeldCertificate.Builder().addSubjectAlternativeName(host).build()
        val servers = listOf(pinned, unpinned).map { cert ->
            HttpsServer.create(InetSocketAddress(loopback, 0), 0).apply {
                httpsConfigurator = HttpsConfigurator(HandshakeCertificates.Builder().heldCertificate(cert).build().sslContext())
                createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
                start()
            }
        }
        // Built per request: serves the backend's current envelope with only the payload changed,
        // so this host pins the unpinned certificate while every other envelope field, signature
        // included, stays as it was.
        val tampered = HttpServer.create(InetSocketAddress(loopback, 0), 0).apply {
            createContext("/") { exchange ->
                val envelope = backend.pins.envelope()
                val payload = JSONObject(String(java.util.Base64.getDecoder().decode(envelope.getString("payload"))))
                payload.getJSONObject("domains").put(host, JSONObject().put("pins", JSONArray().put(CertificatePinner.pin(unpinned.certificate))))
                envelope.put("payload", java.util.Base64.getEncoder().encodeToString(payload.toString().toByteArray()))
                val bytes = envelope.toString().toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        try {
            // The stand-in now signs a manifest pinning the first server's key.
            val manifest = JSONObject().put("domains", JSONObject().put(host, JSONObject().put("pins", JSONArray().put(CertificatePinner.pin(pinned.certificate)))))
            OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "pins/manifest.json").put(manifest.toString().toRequestBody()).build())
                .execute().use { println("stand-in signs a new manifest (${it.body.string()}) pinning ${CertificatePinner.pin(pinned.certificate)}") }
            // Constructed after the new signing, so its pins can be compared with sdkPins, which
            // predates it.
            val cached = SslPinManager(activity.applicationContext, PinStore())
            println("a new SslPinManager applies the cached manifest: pins for $host ${pins(cached)}")

            // The SDK's own client (ServiceFactory: PinningInterceptor as network interceptor), trusting both test keys.
            val trust = HandshakeCertificates.Builder().addTrustedCertificate(pinned.certificate).addTrustedCertificate(unpinned.certificate).build()
            // The SDK's call factory is cast to OkHttpClient and rebuilt to trust both
            // certificates, so chain trust never refuses a server and only pinning can; newBuilder
            // keeps its interceptors.
            val client = (ServiceFactory(cached, Gson()).getContentApi().callFactory() as OkHttpClient).newBuilder()
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager).build()
            // Yields "answered" with the status code, or "refused" with the exception class and
            // the first line of its message.
            fun get(server: HttpsServer) = runCatching {
                client.newCall(Request.Builder().url("https://$host:${server.address.port}/").build()).execute().use { "answered ${it.code}" }
            }.getOrElse { "refused (${it.javaClass.simpleName}: ${it.message?.lineSequence()?.first()})" }
            println("PinningInterceptor, server with the newly pinned key: ${get(servers[0])}; pins now ${pins(cached)} (mismatch refetched the manifest once)")
            println("PinningInterceptor, server with an unpinned key: ${get(servers[1])}")

            prefs.edit().putString(HexCodec.MANIFEST_URL, "http://$host:${tampered.address.port}/pins/manifest.json").commit()
            // fetchPins' Boolean is printed as ACCEPTED or refused, and the host's pins are
            // printed again to show whether the tampered manifest replaced them.
            val accepted = sdkPins.fetchPins()
            println("tampered manifest (pins swapped, signature kept): ${if (accepted) "ACCEPTED" else "refused"}; pins for $host stay ${pins(sdkPins)}")
        } finally {
            // Runs even when a step above threw, so the next steps see the backend's manifest URL
            // again; stop(0) closes each server without delay.
            prefs.edit().putString(HexCodec.MANIFEST_URL, backend.baseUrl + "pins/manifest.json").commit()
            (servers + tampered).forEach { it.stop(0) }
        }
    }

    /**
     * A TestScope drives SessionPoller on virtual time: 179,000 ms is one second short of three
     * minutes, and 1,001 ms more reaches 180,001 ms, just past 3:00.
     */
    private fun sessionRefresh() {
        println("== session refresh")
        val store = SessionManager.store
        val saved = store.getSessionInfo() ?: return println("no session saved by a login")
        // Decodes a JWT's middle, claims part, which the JWT format encodes as URL-safe Base64
        // without padding.
        fun claims(jwt: String) = JSONObject(String(Base64.decode(jwt.split('.')[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)))
        println("session saved by the last ONETAP login: ${saved.sessionToken}, JWT ${claims(saved.jwtToken)}")
        val scope = TestScope()
        val poll = scope.launch { SessionPoller(store).pollSession() }
        scope.testScheduler.advanceTimeBy(179_000)
        // advanceTimeBy leaves tasks due at exactly the new time pending; runCurrent runs them.
        scope.testScheduler.runCurrent()
        println("poll after 2:59: JWT ${if (store.getSessionInfo()!!.jwtToken == saved.jwtToken) "unchanged" else "changed"}")
        scope.testScheduler.advanceTimeBy(1_001)
        // Also waits on wall time, sleeping, idling the main looper and rerunning due coroutines
        // until the stored JWT differs or ten seconds pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (store.getSessionInfo()!!.jwtToken == saved.jwtToken && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            scope.testScheduler.runCurrent()
        }
        poll.cancel()
        val now = store.getSessionInfo()!!
        if (now.jwtToken == saved.jwtToken) return println("poll at 3:00: JWT NOT refreshed")
        println("poll at 3:00: JWT refreshed through v4/session/authenticate, ${claims(now.jwtToken)}, valid ${PlayerComponents.isJwtValid(now.jwtToken)}")
        // True only when both the session token and the refresh token match the saved ones.
        println("session and refresh tokens kept: ${now.sessionToken == saved.sessionToken && now.refreshToken == saved.refreshToken}")
    }

    /**
     * Sends one track and one device event per tag in three phases: backend reachable, API base
     * URL on a closed port, then URL restored. Each phase prints what the backend recorded for the
     * tag and which event types EventDatabase still lists as failed.
     */
    private fun eventQueue(activity: Activity, backend: PriradorBackend, prefs: android.content.SharedPreferences) = runBlocking {
        println("== event queue")
        PriradorSdk.initialize(activity, "demo-app")
        val db = EventDatabase.instance!!
        // Keeps each received entry that contains the tag, cut before its first space.
        fun received(tag: String) = backend.sessions.received.filter { tag in it }.map { it.substringBefore(' ') }
        // Event types of failed events whose body contains the tag; an empty list means none is
        // left.
        fun queued(tag: String) = db.failedEvents().filter { tag in it.body }.map { it.eventType }
        suspend fun send(tag: String) {
            trackEventCoroutine(PriradorTrackEvent(EventSource.SDK, LogType.REQUEST, tag, null, null, mapOf("step" to tag), null, null, null, null))
            deviceEventCoroutine(mapOf("step" to tag))
        }

        send("device_steps_online")
        println("track and device events sent: the stand-in received ${received("device_steps_online")}, queue keeps ${queued("device_steps_online")}")

        // Binds a free loopback port and closes the socket at once, so the port is known but
        // nothing listens there.
        val closed = ServerSocket(0, 1, loopback).use { it.localPort }
        prefs.edit().putString(HexCodec.API_BASE_URL, "http://127.0.0.1:$closed/").commit()
        // The finally restores the base URL even if a send or retry throws, so the last retry
        // targets the backend again.
        try {
            send("device_steps_offline")
            println("backend unreachable (API base URL on closed port $closed): queue keeps ${queued("device_steps_offline")} marked failed")
            retryFailedEventsCoroutine()
            println("retry while unreachable: queue still keeps ${queued("device_steps_offline")}")
        } finally {
            prefs.edit().putString(HexCodec.API_BASE_URL, backend.baseUrl).commit()
        }
        // The first retry made with the restored base URL; its printout shows what the backend
        // received and what stays queued.
        retryFailedEventsCoroutine()
        println("backend back, retry (ActionHandler kind ${PriradorSdk.retryFailedUseCase.type}): the stand-in received " +
            "${received("device_steps_offline")}, queue keeps ${queued("device_steps_offline")}")
    }
}
