// Stand-in for the chat relay and media servers the push pipeline talks to (they can't be had here): a small
// HTTP server on 127.0.0.1 that stores what is posted and returns it.
//   POST /api/v1/chat/relay/message      stores the envelope, gives it the next server id ("sid") and answers it
//   GET  /api/v1/chat/relay/payload?serverId=N   answers the stored envelope, 404 when there is none
//   PUT  /api/v1/notification/update     stores the status report ({"notificationIds": [...], "messageStatus"})
//   PUT  /media/KEY, GET /media/KEY      stores and serves a media object's bytes
// Every /api call needs an Authorization header (401 without). While `down` is set every call answers 503.
package relay

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class RelayServer private constructor(private val server: HttpServer, private val log: (String) -> Unit) {
    private val envelopes = LinkedHashMap<Int, JSONObject>()
    private val statusReports = ArrayList<JSONObject>()
    private val media = HashMap<String, ByteArray>()
    private val exchanges = ArrayList<String>()
    /** The request being answered on this thread (an exchange's attributes are shared by its whole context). */
    private val requestLine = ThreadLocal<String>()
    private var nextServerId = 1

    /** While true every request is answered 503, as when the relay is down. */
    @Volatile var down = false

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"
    val mediaBaseUrl: String get() = "$baseUrl/media"

    /** The envelopes posted so far, each with the server id it was given. */
    val messages: List<JSONObject> get() = synchronized(this) { envelopes.values.toList() }
    val statusUpdates: List<JSONObject> get() = synchronized(this) { statusReports.toList() }
    /** One line per request answered: "METHOD URI BODY -> CODE ANSWER". */
    val requests: List<String> get() = synchronized(this) { exchanges.toList() }

    fun putMedia(key: String, bytes: ByteArray) = synchronized(this) { media[key] = bytes }

    /** Stores an envelope as a sender's app would post it and returns its server id. */
    fun post(envelope: JSONObject): Int = synchronized(this) {
        val sid = nextServerId++
        envelopes[sid] = JSONObject(envelope.toString()).put("sid", sid)
        sid
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        try {
            serve(exchange)
        } finally {
            exchange.close()
        }
    }

    private fun serve(exchange: HttpExchange) {
        exchange.let {
            val path = it.requestURI.path
            val method = it.requestMethod
            val body = it.requestBody.readNBytes(MAX_BODY + 1)
            requestLine.set("$method ${it.requestURI} " +
                if (path.startsWith("/media/")) "(${body.size} bytes)" else String(body, Charsets.UTF_8))
            if (down) return reply(it, 503, JSONObject().put("error", "unavailable"))
            if (body.size > MAX_BODY) return reply(it, 413, JSONObject().put("error", "too large"))
            if (path.startsWith("/media/")) {
                val key = path.removePrefix("/media/")
                when (method) {
                    "PUT" -> { putMedia(key, body); reply(it, 200, JSONObject().put("key", key)) }
                    "GET" -> synchronized(this) { media[key] }?.let { bytes -> replyBytes(it, 200, bytes) }
                        ?: reply(it, 404, JSONObject().put("error", "no object $key"))
                    else -> reply(it, 405, JSONObject().put("error", method))
                }
                return
            }
            if (it.requestHeaders.getFirst("Authorization").isNullOrEmpty()) {
                return reply(it, 401, JSONObject().put("error", "no authorization"))
            }
            val json = try {
                if (body.isEmpty()) JSONObject() else JSONObject(String(body, Charsets.UTF_8))
            } catch (e: Exception) {
                return reply(it, 400, JSONObject().put("error", "body is not JSON"))
            }
            when ("$method $path") {
                "POST /api/v1/chat/relay/message" -> {
                    if (!json.has("mid") || !json.has("from") || !json.has("to")) {
                        return reply(it, 400, JSONObject().put("error", "mid, from and to are required"))
                    }
                    val sid = post(json)
                    reply(it, 200, JSONObject().put("sid", sid).put("mid", json.getString("mid")))
                }
                "GET /api/v1/chat/relay/payload" -> {
                    val sid = it.requestURI.query?.split('&')?.firstOrNull { p -> p.startsWith("serverId=") }
                        ?.substringAfter('=')?.toIntOrNull()
                    val envelope = synchronized(this) { envelopes[sid] }
                    if (envelope == null) reply(it, 404, JSONObject().put("error", "no payload $sid"))
                    else reply(it, 200, envelope)
                }
                "PUT /api/v1/notification/update" -> {
                    val ids = json.optJSONArray("notificationIds")
                    if (ids == null || !json.has("messageStatus")) {
                        return reply(it, 400, JSONObject().put("error", "notificationIds and messageStatus are required"))
                    }
                    synchronized(this) { statusReports.add(json) }
                    reply(it, 200, JSONObject().put("updated", ids.length()))
                }
                else -> reply(it, 404, JSONObject().put("error", "$method $path"))
            }
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, json: JSONObject) {
        exchange.responseHeaders.add("Content-Type", "application/json")
        replyBytes(exchange, code, json.toString().toByteArray(Charsets.UTF_8))
    }

    private fun replyBytes(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        val line = "${requestLine.get()} -> $code " +
            if (exchange.requestURI.path.startsWith("/media/")) "(${bytes.size} bytes)" else String(bytes, Charsets.UTF_8)
        synchronized(this) { exchanges.add(line) }
        log(line)
        exchange.sendResponseHeaders(code, bytes.size.toLong().takeIf { it > 0 } ?: -1)
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        private const val MAX_BODY = 16 * 1024 * 1024

        /** Starts a server on a free loopback port; [log] gets each request and answer. */
        fun start(log: (String) -> Unit = {}): RelayServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16)
            http.executor = Executors.newFixedThreadPool(2) { r -> Thread(r, "relay-stand-in").apply { isDaemon = true } }
            return RelayServer(http, log).also { relay -> http.createContext("/") { relay.handle(it) }; http.start() }
        }
    }
}
