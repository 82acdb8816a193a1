/*
 * Turns an intent request into a JSON payload, then into a PostIntentRequestBody, and hands that
 * body to IntentRequestCoroutine inside a coroutine scope, which produces the result. Before
 * building anything, invoke queues the request on the app info holder, resets the event logger and
 * clears the device and session ids held on PriradorSdk. The companion helpers map an
 * IntentResponse to a PriradorResponse and read the nonce and client id from a provider auth URL.
 * The instance methods only pass this to those helpers.
 */
package app.auth

import android.net.Uri
import api.request.OtplessClient
import app.device.ServiceHub
import app.onetap.response.AuthParams
import app.onetap.response.Channel
import app.onetap.response.IntentRequest
import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseFactory
import app.onetap.response.ResponseType
import app.prirador.auth.PriradorSdk
import app.prirador.auth.PriradorV2Manager
import app.prirador.auth.SdkInitializer
import com.prirador.v2.android.sdk.network.model.IntentResponse
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import device.DeviceInfo
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

class PostIntentUseCase(
    val userAuthApiRepository: OtplessClient,
    val sdk: TrueCallerHost?
) {
    companion object {
        fun toPriradorResponse(
            postIntentUseCase: PostIntentUseCase,
            response: IntentResponse?
        ): PriradorResponse? {
            // A null reply gives an INITIATE response carrying error code 500, not null, so
            // callers can tell it apart from the DEVICE case below.
            if (response == null) {
                return PriradorResponse(
                    ResponseType.INITIATE,
                    JSONObject().apply {
                        put("errorCode", 500)
                        put("errorMessage", "Got null response from intent.")
                    },
                    500
                )
            }
            // The DEVICE channel yields null, and every other channel becomes an initiate
            // response.
            return when (response.quantumLeap.channel) {
                "DEVICE" -> null
                else -> {
                    // Native SDK logins report their own channel names
                    val conditionalChannel = if (PriradorSdk.isNativeSdkLogin) {
                        // Any channel name that contains FACEBOOK maps to FACEBOOK_SDK, and every
                        // other name maps to GOOGLE_SDK, so "WHATSAPP" would become GOOGLE_SDK
                        // here.
                        if (response.quantumLeap.channel.contains("FACEBOOK")) {
                            "FACEBOOK_SDK"
                        } else {
                            "GOOGLE_SDK"
                        }
                    } else {
                        response.quantumLeap.channel
                    }
                    // The communication mode becomes the device id, or "NA" when it is absent, the
                    // same value invoke resets it to.
                    PriradorSdk.setDeviceId(response.quantumLeap.communicationMode ?: "NA")
                    // A missing otp length is passed as -1, and the raw channel goes in next to
                    // the mapped one.
                    ResponseFactory.initiate(
                        response.quantumLeap.otpLength?.toInt() ?: -1,
                        response.quantumLeap.channelAuthToken,
                        conditionalChannel,
                        response.quantumLeap.channel,
                        response.quantumLeap.communicationMode
                    )
                }
            }
        }

        fun buildSdkAuthParams(
            postIntentUseCase: PostIntentUseCase,
            thirdPartyAuthUrl: String,
            messengerType: String?
        ): AuthParams {
            val uri = Uri.parse(thirdPartyAuthUrl)
            // Each missing parameter falls back to "failed_to_fetch". client_id is tried before
            // clientId, so "?clientId=abc" still yields abc.
            val nonce = uri.getQueryParameter("nonce") ?: "failed_to_fetch"
            val clientId = uri.getQueryParameter("client_id") ?: uri.getQueryParameter("clientId")
            ?: "failed_to_fetch"

            // A null messenger type is parsed as an empty string, and the scopes are always email
            // and public_profile.
            return AuthParams(
                nonce,
                clientId,
                ServiceHub.parseMessengerType(messengerType.orEmpty()),
                listOf("email", "public_profile")
            )
        }
    }

    fun toPriradorResponse(response: IntentResponse?): PriradorResponse? =
        toPriradorResponse(this, response)

    fun buildSdkAuthParams(thirdPartyAuthUrl: String, messengerType: String?): AuthParams =
        buildSdkAuthParams(this, thirdPartyAuthUrl, messengerType)

    suspend fun invoke(
        request: IntentRequest,
        loginTarget: String?,
        webAuthnFallback: Boolean
    ): PostIntentUseCaseResponse {
        // These resets run before every request, so ids from an earlier attempt are not sent
        // again.
        SdkInitializer.appInfoHolder.pendingRequests.add(request)
        (sdk as PriradorV2Manager).eventLogger.reset()
        PriradorSdk.setDeviceId("NA")
        PriradorSdk.sessionId = ""

        val requestPayload = JSONObject()
        // For a tid request the payload holds only tid, and only when it is non-empty. Every other
        // request field is ignored.
        if (request.tidRequest != null) {
            request.tid?.takeIf { it.isNotEmpty() }?.let { requestPayload.put("tid", it) }
        } else {
            request.requestId?.let { requestPayload.put("requestId", it) }
            request.channel?.let {
                requestPayload.put("channel", it.value)
                // This sets a first guess at identifierType. The email and mobile blocks below
                // overwrite it, and mobile runs last, so a request with both email and mobile ends
                // up as MOBILE.
                if (it == Channel.WHATSAPP || it == Channel.TRUECALLER) {
                    requestPayload.put("identifierType", "MOBILE")
                } else {
                    requestPayload.put("identifierType", "EMAIL")
                }
            }
            request.email?.let {
                requestPayload.put("email", it)
                requestPayload.put("identifierType", "EMAIL")
            }
            request.mobile?.let {
                requestPayload.put("countryCode", request.countryCode)
                // The mobile number gets the country code with its "+" removed, so "+44" and
                // "12345" give "4412345".
                requestPayload.put("mobile", "${request.countryCode?.removePrefix("+").orEmpty()}$it")
                requestPayload.put("identifierType", "MOBILE")
            }
            request.otp?.let { requestPayload.put("otp", it) }
            request.code?.let { requestPayload.put("code", it) }
            request.otpLength?.let { requestPayload.put("otpLength", it) }
            request.expiry?.let { requestPayload.put("expiry", it) }
            request.deliveryChannel?.let { requestPayload.put("deliveryChannel", it) }
            request.tid?.let { requestPayload.put("tid", it) }
        }

        val biometricJwt = SdkInitializer.appInfoHolder.buildPayload()
        // Only offered when no custom OTP settings were requested
        val simcheckConsent = request.deliveryChannel.isNullOrBlank() &&
            request.expiry.isNullOrBlank() &&
            request.otpLength.isNullOrBlank() &&
            request.isMobileAuth() &&
            DeviceInfo.cellularEnabled
        // The tid is copied in first, so request extras can overwrite it under the same key. Any
        // exception leaves clientMetaData null instead of failing the request.
        val extras = try {
            val extrasJson = JSONObject()
            val tid = requestPayload.optString("tid")
            if (!tid.isNullOrBlank()) {
                extrasJson.put("tid", requestPayload.optString("tid"))
            }
            request.extras?.forEach { (key, value) -> extrasJson.put(key, value) }
            extrasJson.toString()
        } catch (e: Exception) {
            null
        }
        val body = PostIntentRequestBody(
            channel = requestPayload.optString("channel").let {
                // SDK channel names go back to GMAIL and FACEBOOK. When no channel was set,
                // optString returns an empty string, which passes through unchanged.
                when (it) {
                    "GOOGLE_SDK" -> {
                        "GMAIL"
                    }

                    "FACEBOOK_SDK" -> {
                        "FACEBOOK"
                    }

                    else -> {
                        it
                    }
                }
            },
            email = requestPayload.optString("email").takeUnless { it.isBlank() },
            hasWhatsapp = SdkInitializer.appInfoHolder.appInfo
                .optString("hasWhatsapp"),
            identifierType = requestPayload.optString("identifierType") ?: "",
            metadata = biometricJwt.toString(),
            mobile = requestPayload.optString("mobile").takeUnless { it.isBlank() },
            selectedCountryCode = requestPayload.optString("countryCode").takeUnless { it.isBlank() },
            silentAuthEnabled = simcheckConsent,
            triggerWebauthn = SdkInitializer.appInfoHolder.getBiometricCapability() != 0,
            expiry = requestPayload.optString("expiry").takeUnless { it.isBlank() },
            deliveryMethod = requestPayload.optString("deliveryChannel").takeUnless { it.isBlank() },
            otpLength = requestPayload.optString("otpLength").takeUnless { it.isBlank() },
            uiIds = loginTarget?.takeUnless { it.isBlank() }?.let { listOf(it) },
            requestId = requestPayload.optString("requestId").takeUnless { it.isBlank() },
            clientMetaData = extras,
            asId = PriradorSdk.clientId
        )
        // The fallback is set on the built body, and only when it was requested.
        if (webAuthnFallback) {
            body.setWebAuthnFallback(true)
        }

        // IntentRequestCoroutine posts the body and turns the reply into the result.
        return coroutineScope { IntentRequestCoroutine(this@PostIntentUseCase, body).run(this) }
    }
}
