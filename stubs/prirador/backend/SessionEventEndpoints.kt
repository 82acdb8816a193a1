// Stands in for the Prirador backend's session and event endpoints (mount them on the stand-in server):
//   POST v4/session/authenticate  {sessionToken, sessionTokenJWT, appId, ...} -> {"sessionTokenJWT": a new JWT}
//        whose payload is {sub: sessionToken, appId, iat, exp: iat + jwtLifetimeSeconds}, HMAC-signed with
//        this endpoint's key; 401 when the sessionToken is blank.
//   POST events/track, events/device   stores the event JSON ([received]: "track {...}") and answers 202.
// While `down` is set every call answers 503.
package prirador.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class SessionEventEndpoints : HttpHandler {
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val events = ArrayList<String>()

    @Volatile
    var down = false

    @Volatile
    var jwtLifetimeSeconds = 3_600L

    val received: List<String> get() = synchronized(events) { events.toList() }

    override fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = it.requestURI.path
            val body = String(it.requestBody.readNBytes(MAX_BODY), Charsets.UTF_8)
            val (code, answer) = when {
                down -> 503 to JSONObject().put("error", "unavailable")
                it.requestMethod != "POST" -> 405 to JSONObject().put("error", it.requestMethod)
                path.endsWith("/v4/session/authenticate") -> authenticate(body)
                path.contains("/events/") -> {
                    synchronized(events) { events.add(path.substringAfterLast('/') + " " + body) }
                    202 to JSONObject().put("accepted", true)
                }
                else -> 404 to JSONObject().put("error", "no route $path")
            }
            val bytes = answer.toString().toByteArray(Charsets.UTF_8)
            it.responseHeaders.add("Content-Type", "application/json")
            it.sendResponseHeaders(code, bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }

    private fun authenticate(body: String): Pair<Int, JSONObject> {
        val request = runCatching { JSONObject(body) }.getOrElse { JSONObject() }
        val sessionToken = request.optString("sessionToken")
        if (sessionToken.isBlank()) return 401 to JSONObject().put("error", "no session")
        return 200 to JSONObject().put("sessionTokenJWT", issueJwt(sessionToken, request.optString("appId")))
    }

    /** A JWT for the session token, signed with this endpoint's key. */
    fun issueJwt(sessionToken: String, appId: String): String {
        val now = System.currentTimeMillis() / 1000
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = JSONObject().put("sub", sessionToken).put("appId", appId)
            .put("iat", now).put("exp", now + jwtLifetimeSeconds)
        val unsigned = header + "." + encoder.encodeToString(claims.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
        return unsigned + "." + encoder.encodeToString(mac.doFinal(unsigned.toByteArray()))
    }

    private companion object {
        const val MAX_BODY = 256 * 1024
    }
}
