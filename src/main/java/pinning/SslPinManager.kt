/*
 * Loads, verifies and installs certificate pins for PinStore, and tells PinningInterceptor through
 * pinsValid whether verified pins are in place. At construction it reuses a stored signed envelope
 * if it still verifies, is unexpired and was fetched under a week ago; otherwise it clears that
 * cache and calls fetchPins. fetchPins downloads an envelope, checks it with parseEnvelope,
 * installs its filtered and merged pins, then persists the envelope and fetch time.
 */
package pinning

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.analytics.Analytics
import app.event.ErrorType
import app.event.EventSource
import app.event.LogType
import app.utils.filterToKnownKeys
import app.utils.mergeListValuesByKey
import java.io.IOException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.sync.Mutex
import okhttp3.Request
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject

class SslPinManager(context: Context, val pinStore: PinStore) {
    companion object {
        /**
         * Keys for the raw envelope text and the Unix second of the last successful fetch; both
         * are written together and removed together.
         */
        private const val PREF_PIN_MANIFEST_ENVELOPE = "prirador_longclaw_pin_manifest_envelope"
        private const val PREF_PIN_LAST_FETCH_AT = "prirador_longclaw_pin_last_fetch_at"

        // one week, in seconds
        private const val PIN_VERIFY_REQUEST_TIME = 604800L
        private const val PIN_VERIFY_REQUEST_URL = "https://pins.example/envelope.json"

        /**
         * Returns a manifest only when the envelope has non-empty base64 payload and sig fields,
         * the signature verifies under some key in HexCodec.knownKeys, and the payload has a
         * domains object; otherwise null.
         */
        private fun parseEnvelope(envelope: String): VerifiedManifest? {
            return try {
                val envelopeJson = JSONObject(envelope)
                val payload = envelopeJson.optString("payload", "")
                if (payload.isEmpty()) return null
                val sig = envelopeJson.optString("sig", "")
                if (sig.isEmpty()) return null

                // decodeBase64 returns null for text that is not valid base64, which rejects the
                // envelope.
                val payloadBytes = payload.decodeBase64()?.toByteArray() ?: return null
                val sigBytes = sig.decodeBase64()?.toByteArray() ?: return null

                // any stops at the first key that verifies; an empty key list means no envelope is
                // ever accepted.
                val verified = HexCodec.knownKeys.value.any { keyB64 ->
                    verifySignature(keyB64, payloadBytes, sigBytes)
                }
                if (!verified) return null

                // The payload is parsed only after the signature check, so the JSON read is
                // exactly the signed bytes.
                val payloadJson = JSONObject(String(payloadBytes))
                val domainsJson = payloadJson.optJSONObject("domains") ?: return null
                val pins = mutableMapOf<String, List<String>>()

                // Domain entries that are not objects or lack a pins array are skipped without
                // failing the whole manifest.
                domainsJson.keys().forEach { domainName ->
                    val domainObj = domainsJson.optJSONObject(domainName) ?: return@forEach
                    val pinsArray = domainObj.optJSONArray("pins") ?: return@forEach
                    val pinList =
                        (0 until pinsArray.length()).map {
                            pinsArray.getString(it)
                        }

                    pins[domainName] = pinList.toList()
                }

                // getInt and getLong throw when ver or exp is missing, making the result null via
                // the catch; iat defaults to 0 and an empty kid becomes null.
                VerifiedManifest(
                    ver = payloadJson.getInt("ver"),
                    iat = payloadJson.optLong("iat"),
                    exp = payloadJson.getLong("exp"),
                    kid = payloadJson.optString("kid").ifEmpty { null },
                    pins = pins,
                )
            } catch (e: Exception) {
                // Every parse or verification exception is logged and turned into null, so callers
                // treat it like any rejected envelope.
                val msg =
                    e.message ?: "Error while verifying ssl envelope json."
                Analytics.logEvent(
                    event = "sdk_exception",
                    eventCategory = EventSource.SDK,
                    logType = LogType.RESPONSE,
                    params = mapOf("where" to "verifying_ssl_envelope", "message" to msg),
                    code = null,
                    errorType = ErrorType.EXCEPTION,
                    errorSubType = ErrorType.INTERNAL,
                )
                null
            }
        }

        /**
         * Decodes kidB64 as an X.509 EC public key and checks sig as a SHA256withECDSA signature
         * over payload; any exception, such as a bad key or malformed signature, gives false.
         */
        private fun verifySignature(
            kidB64: String,
            payload: ByteArray,
            sig: ByteArray,
        ): Boolean =
            runCatching {
                // Because runCatching is inline, this return false leaves verifySignature
                // directly.
                val keyBytes =
                    kidB64.decodeBase64()?.toByteArray()
                        ?: return false
                val x509Key = X509EncodedKeySpec(keyBytes)

                val pubKey =
                    KeyFactory.getInstance("EC")
                        .generatePublic(x509Key)
                Signature.getInstance("SHA256withECDSA").apply {
                    initVerify(pubKey)
                    update(payload)
                }.verify(sig)
            }.getOrDefault(false)
    }

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(
            "prirador_longclaw_plain_storage",
            Context.MODE_PRIVATE
        )

    /**
     * Kotlin runs initializers and init blocks in declaration order, so HexCodec.settings is set
     * before pinsValid's initializer loads any pins.
     */
    init {
        HexCodec.settings = sharedPref
    }

    val mutex = Mutex()
    private val client by lazy { wrapPigeonClient() }

    // true when verified pins were applied, either from a fresh cache or from a new fetch
    var pinsValid = run {
        // Runs during construction, so creating this class can make a blocking network request
        // through fetchPins; with no stored envelope it fetches at once.
        val previousJson = sharedPref.getString(PREF_PIN_MANIFEST_ENVELOPE, null)

        if (previousJson == null) {
            fetchPins()
        } else {
            // The stored envelope's signature is verified again, so an altered cache falls to the
            // else branch.
            val verified = parseEnvelope(previousJson)
            val notExpired = verified != null && !verified.isExpired()
            val currentTime = System.currentTimeMillis() / 1000
            val lastFetchedTime = sharedPref.getLong(PREF_PIN_LAST_FETCH_AT, 0L)
            // Example: lastFetchedTime 400000 and currentTime 1000000 differ by 600000, under
            // 604800, so the cache is fresh; the default 0 for a missing time makes it stale.
            val isNewerCache = currentTime - lastFetchedTime < PIN_VERIFY_REQUEST_TIME
            if (notExpired && isNewerCache) {
                pinStore.updatePins(
                    verified.pins.filterToKnownKeys()
                        .mergeListValuesByKey(HexCodec.pinsByHost.value)
                )

                val extraParam =
                    mapOf(
                        "srcSsl" to "cached",
                        "version" to verified.ver
                    )
                Analytics.logEvent(
                    event = "sdk_pin_applied",
                    eventCategory = EventSource.SDK,
                    logType = LogType.RESPONSE,
                    params = extraParam
                )
                true
            } else {
                // Both keys are removed before refetching, so a failed fetch leaves nothing stale
                // to reuse on the next start.
                sharedPref.edit {
                    remove(PREF_PIN_MANIFEST_ENVELOPE)
                    remove(PREF_PIN_LAST_FETCH_AT)
                }
                val fetched = fetchPins()
                val extraParam: MutableMap<String, Any?> =
                    mutableMapOf(
                        "reason" to "cache_invalid"
                    )
                extraParam.putAll(
                    mapOf(
                        "verified" to (verified != null),
                        "passesFreshness" to notExpired,
                        "currentTime" to currentTime,
                        "lastFetchedTime" to lastFetchedTime,
                        "isNewerCache" to isNewerCache,
                        "refreshIntervalSeconds" to PIN_VERIFY_REQUEST_TIME
                    )
                )
                Analytics.logEvent(
                    event = "sdk_pin_manifest_fetch_failed",
                    eventCategory = EventSource.SDK,
                    logType = LogType.RESPONSE,
                    params = extraParam,
                    code = "5004"
                )
                fetched
            }
        }
    }

    /**
     * Set by PinningInterceptor after its one refetch attempt; read and written there while
     * holding mutex.
     */
    @Volatile
    var refreshed = false

    /**
     * Returns true only when a downloaded envelope verifies, is unexpired and keeps at least one
     * host after filterToKnownKeys; only then are pins installed and stored. Only IOException is
     * caught, so other exceptions propagate.
     */
    fun fetchPins(): Boolean {
        val result =
            try {
                // A URL stored under HexCodec.MANIFEST_URL takes precedence over the default.
                val request =
                    Request
                        .Builder()
                        .url(sharedPref.getString(HexCodec.MANIFEST_URL, null) ?: PIN_VERIFY_REQUEST_URL)
                        .build()

                // use closes the response on every path, including the early HttpFailure return.
                client
                    .newCall(request)
                    .execute()
                    .use { response ->
                        if (!response.isSuccessful) return@use HttpFailure(response.code)
                        // A missing body becomes an empty string, which fails JSON parsing in
                        // parseEnvelope and is reported with reason signature.
                        val body = response.body?.string() ?: ""
                        Success(body)
                    }
            } catch (_: IOException) {
                NetworkFailure
            }
        when (result) {
            is HttpFailure -> {
                val reason = "http_${result.code}"
                Analytics.logEvent(
                    event = "sdk_pin_manifest_fetch_failed",
                    eventCategory = EventSource.SDK,
                    logType = LogType.RESPONSE,
                    params = mutableMapOf<String, Any>("reason" to reason),
                    code = "5004"
                )
                return false
            }

            NetworkFailure -> {
                Analytics.logEvent(
                    event = "sdk_pin_manifest_fetch_failed",
                    eventCategory = EventSource.SDK,
                    logType = LogType.RESPONSE,
                    params = mutableMapOf<String, Any>("reason" to "network"),
                    code = "5004"
                )
                return false
            }

            is Success -> {
                val envelope = result.envelope
                val verifyManifest = parseEnvelope(envelope)
                if (verifyManifest == null) {
                    Analytics.logEvent(
                        event = "sdk_pin_manifest_fetch_failed",
                        eventCategory = EventSource.SDK,
                        logType = LogType.RESPONSE,
                        params = mutableMapOf<String, Any>("reason" to "signature"),
                        code = "5004"
                    )
                    return false
                }
                // Example: exp 500 with a current second of 501 is expired, while 500 is not.
                if (verifyManifest.isExpired()) {
                    val currentTime = System.currentTimeMillis() / 1000
                    val extraParam = mutableMapOf<String, Any>(
                        "reason" to "expired",
                        "currentTime" to currentTime,
                        "envelopeExpiry" to verifyManifest.exp
                    )
                    Analytics.logEvent(
                        event = "sdk_pin_manifest_fetch_failed",
                        eventCategory = EventSource.SDK,
                        logType = LogType.RESPONSE,
                        params = extraParam,
                        code = "5004"
                    )
                    return false
                }
                // Filtering comes before the emptiness check, so a manifest whose domains all fall
                // outside the known set is rejected instead of replacing the pins.
                val knownHosts = verifyManifest.pins.filterToKnownKeys()
                if (knownHosts.isEmpty()) {
                    Analytics.logEvent(
                        event = "sdk_pin_manifest_fetch_failed",
                        eventCategory = EventSource.SDK,
                        logType = LogType.RESPONSE,
                        params = mutableMapOf<String, Any>("reason" to "no_known_hosts"),
                        code = "5004"
                    )
                    return false
                }
                val mergedPins = knownHosts.mergeListValuesByKey(HexCodec.pinsByHost.value)
                pinStore.updatePins(mergedPins)

                // The raw envelope is stored rather than parsed pins, so the next start
                // re-verifies its signature; the timestamp drives the one-week freshness test.
                sharedPref.edit {
                    putString(PREF_PIN_MANIFEST_ENVELOPE, envelope)
                    putLong(
                        PREF_PIN_LAST_FETCH_AT,
                        System.currentTimeMillis() / 1000
                    )
                }

                val extraParam: MutableMap<String, Any> =
                    mutableMapOf(
                        "kid" to (verifyManifest.kid ?: ""),
                        "hostCount" to knownHosts.size,
                        "srcSsl" to "network",
                        "version" to verifyManifest.ver
                    )

                Analytics.logEvent(
                    event = "sdk_pin_applied",
                    eventCategory = EventSource.SDK,
                    logType = LogType.RESPONSE,
                    params = extraParam
                )
                return true
            }
        }
    }
}
