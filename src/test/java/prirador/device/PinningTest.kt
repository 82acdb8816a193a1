/*
 * Checks that SslPinManager fetches a signed pin manifest over plain HTTP and caches its envelope
 * in preferences. Pins are enforced through PinningInterceptor against an HTTPS server whose
 * certificate the client already trusts, so only a pin mismatch can fail the handshake. One
 * manager fetches a wrong pin and is refused. A second starts from the cached wrong pin, refreshes
 * once on the mismatch and succeeds. A tampered manifest is then rejected without changing the
 * pins. The steps share the servers and preferences, so they must run in this order.
 */
package prirador.device

import android.content.Context
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pinning.HexCodec
import pinning.PinStore
import pinning.PinningInterceptor
import pinning.SslPinManager
import prirador.backend.PinManifestEndpoint

@RunWith(RobolectricTestRunner::class)
class PinningTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val loopback = InetAddress.getLoopbackAddress()
    private val endpoint = PinManifestEndpoint()
    private val manifestServer = HttpServer.create(InetSocketAddress(loopback, 0), 0)
    private val apiCert = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
    private val apiServer = HttpsServer.create(InetSocketAddress(loopback, 0), 0)
    private val plain = OkHttpClient()

    @After
    fun stop() {
        manifestServer.stop(0)
        apiServer.stop(0)
    }

    /**
     * PUTs a manifest body that maps domain "localhost" to this single pin. The reply is closed
     * unread.
     */
    private fun putPins(pin: String) {
        val body = JSONObject().put("domains", JSONObject().put("localhost", JSONObject().put("pins", org.json.JSONArray(listOf(pin)))))
        plain.newCall(Request.Builder().url(manifest("/pins/manifest.json")).put(body.toString().toRequestBody()).build())
            .execute().close()
    }

    private fun manifest(path: String) = "http://127.0.0.1:${manifestServer.address.port}$path"

    @Test
    fun signedManifestIsFetchedCachedAndEnforcedTamperedOneRefused() {
        manifestServer.createContext("/pins/manifest.json", endpoint)
        manifestServer.createContext("/pins/tampered.json") { exchange ->
            val envelope = endpoint.envelope()
            val payload = JSONObject(String(Base64.getDecoder().decode(envelope.getString("payload"))))
            // A well-formed sha256 pin, 43 characters plus padding, that matches no certificate.
            payload.getJSONObject("domains").getJSONObject("localhost").put("pins", org.json.JSONArray(listOf("sha256/" + "A".repeat(43) + "=")))
            // The payload is re-encoded without being re-signed, so it no longer matches the
            // envelope's signature.
            envelope.put("payload", Base64.getEncoder().encodeToString(payload.toString().toByteArray()))
            val bytes = envelope.toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        manifestServer.start()
        apiServer.httpsConfigurator = HttpsConfigurator(
            HandshakeCertificates.Builder().heldCertificate(apiCert).build().sslContext()
        )
        // A 204 with length -1 sends no body, so a request that gets through reads code 204.
        apiServer.createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
        apiServer.start()
        val apiUrl = "https://localhost:${apiServer.address.port}/"
        // One commit stores the API URL, the manifest URL and the endpoint's public key that
        // manifests are checked against.
        context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).edit()
            .putString(HexCodec.API_BASE_URL, apiUrl)
            .putString(HexCodec.MANIFEST_URL, manifest("/pins/manifest.json"))
            .putString(HexCodec.SIGNING_KEYS, endpoint.publicKey)
            .commit()
        val rightPin = CertificatePinner.pin(apiCert.certificate)
        val wrongPin = CertificatePinner.pin(HeldCertificate.Builder().build().certificate)
        // Trusting the self-signed certificate means the handshake itself succeeds and only the
        // pin check can refuse it.
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(apiCert.certificate).build()
        // As a network interceptor it runs on the live connection, where the handshake's
        // certificate is known.
        fun client(manager: SslPinManager) = OkHttpClient.Builder()
            .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager)
            .addNetworkInterceptor(PinningInterceptor(manager))
            .build()
        fun get(manager: SslPinManager) = client(manager).newCall(Request.Builder().url(apiUrl).build()).execute().use { it.code }

        // fetched: the manifest names a key that is not the server's, so the request is refused
        putPins(wrongPin)
        val first = SslPinManager(context, PinStore())
        assertTrue(first.pinsValid)
        assertEquals(listOf(wrongPin), first.pinStore.snapshot.get().pins["localhost"])
        // The pin mismatch surfaces as SSLPeerUnverifiedException.
        assertThrows(SSLPeerUnverifiedException::class.java) { get(first) }

        // cached: a new manager applies the cached envelope, then refreshes once on the mismatch
        putPins(rightPin)
        val second = SslPinManager(context, PinStore())
        // Still the cached wrong pin, although the server now serves the right one: a new store
        // starts from the cached envelope.
        assertEquals(listOf(wrongPin), second.pinStore.snapshot.get().pins["localhost"])
        assertEquals(204, get(second))
        // The successful request above triggered one refresh, replacing the cached pin.
        assertEquals(listOf(rightPin), second.pinStore.snapshot.get().pins["localhost"])
        assertNotNull(context.getSharedPreferences("prirador_longclaw_plain_storage", 0)
            .getString("prirador_longclaw_pin_manifest_envelope", null))

        // tampered: the payload no longer matches its signature
        context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE).edit()
            .putString(HexCodec.MANIFEST_URL, manifest("/pins/tampered.json")).commit()
        // The failed verification returns false and leaves the previous pins in place.
        assertFalse(second.fetchPins())
        assertEquals(listOf(rightPin), second.pinStore.snapshot.get().pins["localhost"])
    }
}
