// Stands in for the Prirador backend's SSL pin-manifest endpoint (mount it on the stand-in server's path,
// e.g. /pins/manifest.json). PUT {"domains": {HOST: {"pins": ["sha256/.."]}}} stores the pins; GET answers
// them as the envelope the SDK fetches, {"payload": base64(manifest JSON), "sig": base64(SHA256withECDSA)},
// signed with this endpoint's own EC key, whose public half ([publicKey], base64 X.509) is the SDK's
// signing-key setting. The manifest carries ver (one more per PUT), iat, exp (iat + [lifetimeSeconds]), kid.
package prirador.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import org.json.JSONObject

class PinManifestEndpoint : HttpHandler {
    private val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    private var domains = JSONObject()
    private var version = 0

    val publicKey: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)

    @Volatile
    var lifetimeSeconds = 86_400L

    /** The envelope a GET answers now. */
    @Synchronized
    fun envelope(): JSONObject {
        val now = System.currentTimeMillis() / 1000
        val payload = JSONObject()
            .put("ver", version).put("iat", now).put("exp", now + lifetimeSeconds)
            .put("kid", "stand-in-$version").put("domains", domains)
            .toString().toByteArray(Charsets.UTF_8)
        val sig = Signature.getInstance("SHA256withECDSA").run {
            initSign(keyPair.private)
            update(payload)
            sign()
        }
        return JSONObject()
            .put("payload", Base64.getEncoder().encodeToString(payload))
            .put("sig", Base64.getEncoder().encodeToString(sig))
    }

    override fun handle(exchange: HttpExchange) {
        exchange.use {
            val body = it.requestBody.readNBytes(MAX_BODY)
            val (code, answer) = when (it.requestMethod) {
                "GET" -> 200 to envelope()
                "PUT" -> try {
                    synchronized(this) {
                        domains = JSONObject(String(body, Charsets.UTF_8)).getJSONObject("domains")
                        version++
                        200 to JSONObject().put("ver", version)
                    }
                } catch (e: Exception) {
                    400 to JSONObject().put("error", "body needs a domains object")
                }
                else -> 405 to JSONObject().put("error", it.requestMethod)
            }
            val bytes = answer.toString().toByteArray(Charsets.UTF_8)
            it.responseHeaders.add("Content-Type", "application/json")
            it.sendResponseHeaders(code, bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }

    private companion object {
        const val MAX_BODY = 64 * 1024
    }
}
