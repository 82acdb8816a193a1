// Stands in for the Prirador sign-in backend (a sign-in service that can't be had): a loopback HTTP server
// answering the calls the login SDK makes, computed from what they send:
//   GET  /v2/state                                    a new state (every transaction call is made under it)
//   POST /v3/merchant/config/{state}                  the merchant config (silent auth on), listing the identities the
//        requesting device (the install id in its metadata) has verified, with device-binding terms
//   POST /v3/lp/user/transaction/intent/{state}       starts a login: uiIds naming an identity this device verified
//        sign in at once (OneTap, the oneTap data in the answer); a phone number with silentAuthEnabled gets
//        the DEVICE channel (a verification URL on this server, which the "operator" confirms when it is fetched);
//        otherwise an OTP by SMS (phone) or EMAIL, made here ([otpFor]); TRUE_CALLER gets a truecallersdk:// intent;
//        GMAIL / FACEBOOK get the provider's authorize URL; a phone with a registered passkey gets its request
//   GET  /v3/lp/user/transaction/status/{state}       PENDING with the delivery, or SUCCESS with the OneTap data
//   POST /v3/lp/user/transaction/otp/{state}          right OTP: SUCCESS; wrong: 400 with errorCode 7118
//   POST /v3/lp/user/transaction/code/{state}         a Truecaller code (checked against the PKCE verifier) or a
//        passkey assertion (checked against the registered key)
//   GET  /v3/lp/user/transaction/silent-auth-status/{state}, POST .../mfa-sna-status/{state}   the silent-auth
//        status; a body with lapseMeta gives up silent auth and falls back to an SMS OTP
//   GET  /sna/{state}                                 the operator's verification URL (503 while operatorRefuses, 403 when
//        [overMobileData] says it did not come over mobile data)
// plus the pin manifest (/pins/manifest.json), session and event endpoints of PinManifestEndpoint and
// SessionEventEndpoints. An unknown state answers 400 with errorCode 7005. Errors are {"statusCode", "response"}.
package prirador.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject
import truecaller.TruecallerApp

class PriradorBackend private constructor(private val server: HttpServer) {
    private class Txn(val state: String) {
        var identity = ""
        var identityType = "MOBILE"
        var channel = ""
        var mode = ""
        var otp = ""
        var status = "PENDING"
        var token = ""
        var device = ""
    }

    private val random = SecureRandom()
    private val txns = HashMap<String, Txn>()
    private val passkeys = HashMap<String, String>()
    private val sent = HashMap<String, String>()
    private val exchanges = ArrayList<String>()
    private val bound = HashMap<String, LinkedHashMap<String, JSONObject>>()

    val pins = PinManifestEndpoint()
    val sessions = SessionEventEndpoints()

    /** While set, the operator refuses silent-auth verification (503), as when mobile data does not reach it. */
    @Volatile
    var operatorRefuses = false

    /** When set, the operator confirms a verification only if this says it came over mobile data (the operator sees its network). */
    @Volatile
    var overMobileData: (() -> Boolean)? = null

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** One line per call answered: "METHOD PATH BODY -> CODE ANSWER". */
    val requests: List<String> get() = synchronized(this) { exchanges.toList() }

    /** The OTP last sent to a phone number (as the intent body writes it) or an email. */
    fun otpFor(identity: String): String? = synchronized(this) { sent[identity] }

    /** Registers a passkey (base64 X.509 EC public key) for a phone number: its logins then get a passkey request. */
    fun registerPasskey(identity: String, publicKey: String) = synchronized(this) { passkeys[identity] = publicKey }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = it.requestURI.path
            val body = String(it.requestBody.readNBytes(256 * 1024), Charsets.UTF_8)
            val query = it.requestURI.rawQuery.orEmpty().split('&').filter { p -> '=' in p }
                .associate { p -> URLDecoder.decode(p.substringBefore('='), "UTF-8") to URLDecoder.decode(p.substringAfter('='), "UTF-8") }
            val json = runCatching { JSONObject(body) }.getOrElse { JSONObject() }
            val (code, answer) = synchronized(this) {
                try {
                    route(it.requestMethod, path, json, query)
                } catch (e: Exception) {
                    error(400, "4000", e.message ?: e.javaClass.name)
                }
            }
            synchronized(this) { exchanges.add("${it.requestMethod} $path $body -> $code $answer") }
            val bytes = answer.toString().toByteArray(Charsets.UTF_8)
            it.responseHeaders.add("Content-Type", "application/json")
            it.sendResponseHeaders(code, bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }

    private fun route(method: String, path: String, body: JSONObject, query: Map<String, String>): Pair<Int, JSONObject> {
        if (path == "/v2/state") {
            val state = "st_" + UUID.randomUUID().toString().replace("-", "")
            txns[state] = Txn(state)
            return 200 to JSONObject().put("state", state)
        }
        val state = path.substringAfterLast('/')
        val txn = txns[state] ?: return error(400, "7005", "Invalid state")
        return when {
            path.startsWith("/v3/merchant/config/") -> 200 to JSONObject().put(
                "merchant", JSONObject().put("config", JSONObject().put("isIdentityDiscoveryUiDisabled", false))
                    .put("channel", JSONObject().put("isSilentAuthEnabled", true))
            ).put("deviceBindIdentity", JSONArray(bound[device(body)].orEmpty().values))
                .put("deviceBindingTnc", JSONObject().put("text", "Continuing binds this device to the identity you pick."))
            path.startsWith("/v3/lp/user/transaction/intent/") -> intent(txn, body)
            path.startsWith("/v3/lp/user/transaction/status/") -> 200 to status(txn)
            path.startsWith("/v3/lp/user/transaction/otp/") ->
                if (txn.otp.isNotEmpty() && body.optString("otp") == txn.otp) success(txn)
                else error(400, "7118", "Incorrect OTP")
            path.startsWith("/v3/lp/user/transaction/code/") -> code(txn, body)
            path.startsWith("/v3/lp/user/transaction/silent-auth-status/") ||
                path.startsWith("/v3/lp/user/transaction/mfa-sna-status/") -> silentAuthStatus(txn, body, query)
            path.startsWith("/sna/") -> {
                if (operatorRefuses) return error(503, "7503", "Operator unavailable")
                if (overMobileData?.invoke() == false) return error(403, "7403", "Not over mobile data")
                if (txn.channel != "DEVICE" || query["token"] != txn.token) return error(401, "7401", "Unknown verification")
                txn.status = "SUCCESS"
                200 to JSONObject().put("verified", true)
            }
            else -> error(404, "4040", "No route $method $path")
        }
    }

    private fun intent(txn: Txn, body: JSONObject): Pair<Int, JSONObject> {
        val mobile = body.text("mobile")
        val email = body.text("email")
        val requested = body.text("channel")
        txn.identity = mobile.ifEmpty { email }
        txn.identityType = if (mobile.isNotEmpty()) "MOBILE" else "EMAIL"
        txn.status = "PENDING"
        txn.token = "tk_" + UUID.randomUUID().toString().replace("-", "")
        txn.otp = ""
        txn.device = device(body)
        val binding = body.optJSONArray("uiIds")?.optString(0)?.let { bound[txn.device]?.get(it) }
        var intent = ""
        var initiator: String? = null
        var polling = true
        when {
            binding != null -> {
                txn.identity = binding.getString("value"); txn.identityType = binding.getString("type")
                txn.channel = "ONETAP"; txn.mode = "DEVICE_BINDING"; polling = false
            }
            requested == "TRUE_CALLER" -> {
                txn.channel = "TRUE_CALLER"; txn.mode = "TRUE_CALLER"
                intent = "truecallersdk://truesdk?state=${txn.state}"
            }
            requested == "GMAIL" || requested == "FACEBOOK" -> {
                txn.channel = requested; txn.mode = requested
                intent = "https://accounts.${requested.lowercase()}.example/authorize?client_id=${body.optString("packageName")}&nonce=${txn.token}"
            }
            mobile.isNotEmpty() && passkeys.containsKey(mobile) && body.optBoolean("triggerWebauthn") -> {
                txn.channel = "PASSKEY"; txn.mode = "PASSKEY"; polling = false
                initiator = JSONObject().put("isRegistration", false).put(
                    "data", JSONObject().put("challenge", txn.token).put("rpId", "prirador.com")
                        .put("allowCredentials", JSONArray().put(JSONObject().put("type", "public-key").put("id", mobile)))
                        .toString()
                ).toString()
            }
            mobile.isNotEmpty() && body.optBoolean("silentAuthEnabled") -> {
                txn.channel = "DEVICE"; txn.mode = "SILENT_AUTH"; polling = false
                intent = "${baseUrl}sna/${txn.state}?token=${txn.token}"
            }
            else -> {
                txn.channel = "OTP"; txn.mode = if (mobile.isNotEmpty()) "SMS" else "EMAIL"
                txn.otp = (100000 + random.nextInt(900000)).toString(); sent[txn.identity] = txn.otp
            }
        }
        val oneTap = if (binding != null) success(txn).second.get("oneTap") else null
        val quantumLeap = quantumLeap(txn, intent, polling)
        return 200 to JSONObject().put("quantumLeap", quantumLeap).put("initiator", initiator).put("oneTap", oneTap)
    }

    private fun quantumLeap(txn: Txn, intent: String, polling: Boolean) = JSONObject()
        .put("asId", "as_" + txn.state.takeLast(12)).put("channel", txn.channel).put("channelAuthToken", txn.token)
        .put("channels", JSONArray().put(txn.channel)).put("intent", intent).put("pollingRequired", polling)
        .put("state", txn.state).put("status", txn.status)
        .put("timerSettings", JSONObject().put("timeout", 6000).put("interval", 500))
        .put("uid", uid(txn)).put("communicationMode", txn.mode)
        .put("otpLength", if (txn.otp.isEmpty()) JSONObject.NULL else txn.otp.length)

    private fun code(txn: Txn, body: JSONObject): Pair<Int, JSONObject> {
        body.optString("ssoSdkResponse").takeIf { it.isNotEmpty() }?.let { raw ->
            val sso = JSONObject(raw)
            if (!sso.optBoolean("success")) return error(400, "9200", sso.optString("errorMessage", "Truecaller failed"))
            val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(sso.optString("codeVerifier").toByteArray())
            )
            val expected = TruecallerApp.codeFor(body.optString("packageName"), sso.optString("state"), challenge)
            if (sso.optString("code") != expected) return error(400, "9201", "Truecaller code does not match its verifier")
            if (txn.identity.isEmpty()) { txn.identity = "truecaller:" + sso.optString("state"); txn.identityType = "MOBILE" }
            txn.mode = "TRUE_CALLER"
            return success(txn)
        }
        body.optString("webauthnData").takeIf { it.isNotEmpty() }?.let { raw ->
            val assertion = JSONObject(raw)
            val key = passkeys[txn.identity] ?: return error(400, "9301", "No passkey registered")
            val verifier = Signature.getInstance("SHA256withECDSA").apply {
                initVerify(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(key))))
                update(txn.token.toByteArray())
            }
            if (!verifier.verify(Base64.getDecoder().decode(assertion.optString("signature")))) return error(400, "9302", "Passkey signature invalid")
            txn.mode = "PASSKEY"
            return success(txn)
        }
        return error(400, "4001", "Nothing to verify")
    }

    private fun silentAuthStatus(txn: Txn, body: JSONObject, query: Map<String, String>): Pair<Int, JSONObject> {
        val lapse = body.optString("lapseMeta").ifEmpty { query["lapseMeta"].orEmpty() }
        if (lapse.isNotEmpty() && txn.status != "SUCCESS") {
            // Silent auth lapsed: fall back to an SMS OTP on the same transaction.
            txn.status = "FAILED"
            txn.channel = "OTP"; txn.mode = "SMS"
            txn.otp = (100000 + random.nextInt(900000)).toString(); sent[txn.identity] = txn.otp
            return 200 to JSONObject().put("authDetail", authDetail(txn)).put("quantumLeap", quantumLeap(txn, "", true))
        }
        return 200 to status(txn)
    }

    private fun status(txn: Txn): JSONObject =
        if (txn.status == "SUCCESS") success(txn).second else JSONObject().put("authDetail", authDetail(txn))

    private fun authDetail(txn: Txn) = JSONObject()
        .put("asId", "as_" + txn.state.takeLast(12)).put("channel", txn.channel)
        .put("communicationDelivered", txn.otp.isNotEmpty()).put("status", txn.status).put("token", txn.token)
        .put("uiId", txn.identity).put("user", JSONObject().put("uid", uid(txn))).put("webauthnRegistered", passkeys.containsKey(txn.identity))
        .put("communicationMode", txn.mode)

    private fun success(txn: Txn): Pair<Int, JSONObject> {
        txn.status = "SUCCESS"
        val dbiId = "dbi_" + hash("${txn.device}/${txn.identity}")
        bound.getOrPut(txn.device) { LinkedHashMap() }[dbiId] =
            JSONObject().put("value", txn.identity).put("type", txn.identityType).put("dbiId", dbiId)
        val identity = JSONObject().put("channel", txn.channel).put("identityType", txn.identityType)
            .put("identityValue", txn.identity).put("methods", JSONArray().put(txn.mode)).put("verified", true)
            .put("verifiedAt", System.currentTimeMillis().toString())
        val sessionToken = "ss_" + txn.token.removePrefix("tk_")
        val jwt = sessions.issueJwt(sessionToken, "")
        val oneTap = JSONObject().put("status", "SUCCESS").put("token", txn.token)
            .put("merchantUserInfo", JSONObject().put("idToken", jwt).put("status", "SUCCESS")
                .put("timestamp", System.currentTimeMillis().toString()).put("token", txn.token).put("userId", uid(txn))
                .put("identities", JSONArray().put(identity))
                .put("deviceInfo", JSONObject().put("platform", "android").put("vendor", "robolectric").put("userAgent", "prirador")))
            .put("sessionInfo", JSONObject().put("sessionToken", sessionToken).put("refreshToken", "rf_" + txn.token.removePrefix("tk_"))
                .put("sessionTokenJWT", jwt))
        return 200 to JSONObject().put("authDetail", authDetail(txn)).put("oneTap", oneTap)
    }

    private fun uid(txn: Txn): String = "U" + hash(txn.identity)

    private fun hash(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).take(8).joinToString("") { "%02x".format(it) }

    /** The requesting device: the install id (inId) in the app info of a request's metadata. */
    private fun device(body: JSONObject) =
        runCatching { JSONObject(JSONObject(body.optString("metadata")).optString("appInfo")).optString("inId") }.getOrDefault("")

    private fun JSONObject.text(key: String) = if (isNull(key)) "" else optString(key)

    private fun error(status: Int, code: String, message: String) =
        status to JSONObject().put("statusCode", status).put("response", JSONObject().put("errorCode", code).put("errorMessage", message))

    companion object {
        /** Starts the stand-in on a free loopback port. */
        fun start(): PriradorBackend {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val backend = PriradorBackend(server)
            server.createContext("/pins/manifest.json", backend.pins)
            server.createContext("/v4/session/", backend.sessions)
            server.createContext("/events/", backend.sessions)
            server.createContext("/") { backend.handle(it) }
            server.executor = Executors.newCachedThreadPool()
            server.start()
            return backend
        }
    }
}
