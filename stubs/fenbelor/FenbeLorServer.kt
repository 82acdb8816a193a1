// Stand-in for the FenbeLor attribution backend (it can't be had here): a small HTTP server on 127.0.0.1
// answering the 13 calls of io.fenbelor.sdk.network.ApiService from what they send, and keeping every
// request it accepted (`received`).
//   Every call must be signed: Authorization "HMAC", x-Key-Id of a registered key, x-Timestamp and
//   x-Signature = hex HMAC-SHA256 over "<keyId>.<timestamp>.<body>" with the key's signing key
//   (SHA-256 hex of "<bundleId>:<secret>"); else 401.
//   init                    stores the install under its installInstanceId
//   attribution-data        the attribution of the install: its link and source (organic without one)
//   customer-user-id, set-user-data, integrations, update-push-token, trigger, capture-event, log
//                           stored per key id; getProfile?token= answers what is stored for the token's install
//   capture-payment         stores the payment under its orderId; remove-captured-payment removes it (404 when
//                           there is none)
//   handle-deeplink         answers the link's path and query parameters and the Meta referrer it was sent
// While `down` is set every call answers 503.
package fenbelor

import android.content.Context
import android.net.Uri
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class FenbeLorServer private constructor(private val server: HttpServer, private val bundleId: String) {
    class Received(val path: String, val keyId: String, val body: JSONObject)

    private val keys = HashMap<String, ByteArray>()
    private val accepted = ArrayList<Received>()
    private val installs = HashMap<String, JSONObject>()
    private val payments = HashMap<String, JSONObject>()
    private val state = HashMap<String, JSONObject>()

    @Volatile var down = false

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"
    val received: List<Received> get() = synchronized(this) { accepted.toList() }
    val storedPayments: Map<String, JSONObject> get() = synchronized(this) { HashMap(payments) }

    /** Registers a client's key id and secret. */
    fun addKey(keyId: String, secret: String) = synchronized(this) {
        keys[keyId] = sha256Hex("$bundleId:$secret").toByteArray(Charsets.UTF_8)
    }

    /** Points the SDK of the app in this context at this server (the SDK's api_base_url setting). */
    fun useFor(context: Context): FenbeLorServer = also {
        context.getSharedPreferences("fenbelor_sdk", Context.MODE_PRIVATE).edit().putString("api_base_url", baseUrl).commit()
    }

    /**
     * Waits (at most 10 s) until no request has come in for a second, as when queued calls are all sent;
     * pump runs the app's main thread meanwhile.
     */
    fun awaitQuiet(pump: () -> Unit) {
        val deadline = System.currentTimeMillis() + 10_000
        var seen = -1
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            pump()
            if (seen != received.size) { seen = received.size; quietSince = System.currentTimeMillis() }
            else if (System.currentTimeMillis() - quietSince > 1_000) return
            Thread.sleep(20)
        }
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        try {
            serve(exchange)
        } catch (e: Exception) {
            reply(exchange, 400, JSONObject().put("success", false).put("message", e.toString()))
        } finally {
            exchange.close()
        }
    }

    private fun serve(it: HttpExchange) {
        if (down) return reply(it, 503, JSONObject().put("success", false).put("message", "unavailable"))
        val raw = String(it.requestBody.readNBytes(MAX_BODY), Charsets.UTF_8)
        val keyId = it.requestHeaders.getFirst("x-Key-Id") ?: ""
        val key = synchronized(this) { keys[keyId] }
        val signature = it.requestHeaders.getFirst("x-Signature")
        val timestamp = it.requestHeaders.getFirst("x-Timestamp")
        if (it.requestHeaders.getFirst("Authorization") != "HMAC" || key == null || signature == null || timestamp == null ||
            signature != hmacHex(key, "$keyId.$timestamp.$raw")
        ) {
            return reply(it, 401, JSONObject().put("success", false).put("message", "bad signature"))
        }
        val body = if (raw.isBlank()) JSONObject() else JSONObject(raw)
        val path = it.requestURI.path.removePrefix("/api/client/")
        synchronized(this) {
            accepted.add(Received(path, keyId, body))
            val own = state.getOrPut(keyId) { JSONObject() }
            val answer: JSONObject? = when (path) {
                "init" -> {
                    val id = body.getString("installInstanceId")
                    installs[id] = body
                    own.put("installInstanceId", id).put("token", body.getString("token"))
                    ok("install $id initialized")
                }
                "attribution-data" -> {
                    val link = body.optString("link").ifEmpty { null }
                    JSONObject().put("success", true).put(
                        "data", JSONObject()
                            .put("installInstanceId", body.getString("installInstanceId"))
                            .put("source", body.optString("source").ifEmpty { if (link == null) "organic" else "link" })
                            .put("link", link ?: JSONObject.NULL)
                            .put("platform", body.getString("platform"))
                            .put("appVersion", body.getString("appVersion")),
                    )
                }
                "customer-user-id" -> own.put("customerUserId", body.getString("userId")).let { ok("customer user id set") }
                "set-user-data" -> own.put("userData", body.getJSONObject("userData")).let { ok("user data set") }
                "integrations" -> own.put("integrations", body.getJSONObject("integrations")).let { ok("integrations updated") }
                "update-push-token" -> own.put("pushToken", body.getString("pushToken")).let { ok("push token updated") }
                "trigger" -> ok("trigger ${body.getString("trigger")} recorded")
                "capture-event" -> ok("event ${body.getString("eventName")} recorded")
                "log" -> ok("logged ${body.length()} fields")
                "getProfile" -> {
                    val token = Uri.parse(it.requestURI.toString()).getQueryParameter("token")
                    if (own.optString("token") != token) null else ok(own.toString())
                }
                "capture-payment" -> {
                    payments[body.getString("orderId")] = body
                    ok("payment ${body.getString("paymentId")} captured for order ${body.getString("orderId")}")
                }
                "remove-captured-payment" ->
                    payments.remove(body.getString("orderId"))?.let { ok("payment for order ${body.getString("orderId")} removed") }
                "handle-deeplink" -> {
                    val uri = Uri.parse(body.getString("deeplinkUrl"))
                    val params = JSONObject()
                    uri.queryParameterNames.forEach { name -> params.put(name, uri.getQueryParameter(name)) }
                    JSONObject().put("success", true).put(
                        "data", JSONObject().put("path", uri.path ?: "").put("params", params)
                            .put("metaInstallReferrer", body.optJSONObject("metaInstallReferrer") ?: JSONObject.NULL),
                    )
                }
                else -> null
            }
            if (answer == null) reply(it, 404, JSONObject().put("success", false).put("message", "nothing for $path"))
            else reply(it, 200, answer)
        }
    }

    private fun ok(message: String) = JSONObject().put("success", true).put("message", message)

    private fun reply(exchange: HttpExchange, code: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        private const val MAX_BODY = 1024 * 1024

        private fun sha256Hex(text: String) =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

        private fun hmacHex(key: ByteArray, text: String): String {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key, "HmacSHA256"))
            return mac.doFinal(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        }

        /** Starts a server on a free loopback port for the app with this bundle id. */
        fun start(bundleId: String): FenbeLorServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16)
            http.executor = Executors.newFixedThreadPool(2) { r -> Thread(r, "fenbelor-stand-in").apply { isDaemon = true } }
            return FenbeLorServer(http, bundleId).also { s -> http.createContext("/") { s.handle(it) }; http.start() }
        }
    }
}
