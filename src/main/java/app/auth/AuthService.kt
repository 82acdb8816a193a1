/*
 * Runs the session's auth requests inside the caller's coroutine and returns the outcome instead
 * of using callbacks. authenticate and verifyWebauthn each build an AuthGetRequest with the
 * current session token and execute it through the repository. On success they flush the manager's
 * event logger, then pair the one-tap JSON with the user's uid. sendOtp reuses authenticate, and
 * initiate delegates to PostIntentUseCase. Each success path casts sdk to PriradorV2Manager, so
 * any other host type ends in a ClassCastException.
 */
package app.auth

import api.request.AuthGetRequest
import api.request.OtplessClient

import app.onetap.response.IntentRequest
import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseFactory
import app.onetap.response.ResponseType

import app.prirador.auth.PriradorSdk
import app.prirador.auth.PriradorV2Manager
import app.prirador.auth.SdkInitializer

import device.ApiException
import device.ApiFailure
import device.ApiSuccess

import org.json.JSONException
import org.json.JSONObject

internal class AuthService(private val repository: OtplessClient,
                           private val sdk: TrueCallerHost
) : SsoSubmitter {
    override suspend fun authenticate(payload: Map<String, Any?>) : Pair<PriradorResponse, String?>{
        val requestParameters = AuthGetRequest(repository, PriradorSdk.sessionToken, payload)
        // Failure yields a verify response with a null uid. Success pairs the one-tap response
        // with the uid from authDetail, which is null if any link in that chain is missing.
        return when(val result = repository.execute(requestParameters)){
            is ApiFailure -> {
                val error = result.body?.optJSONObject("response") ?: JSONObject()
                // With no body this is 500; a body lacking statusCode gives 0, because optInt
                // returns 0 for a missing key.
                val statusCode = result.body?.optInt("statusCode") ?: 500
                val errorResponse = ResponseFactory.verify(statusCode, error, PriradorSdk.sessionId)
                Pair(errorResponse, null)
            }
            is ApiSuccess -> {
                (sdk as PriradorV2Manager).eventLogger.flush()
                Pair(PriradorResponse(
                    responseType = ResponseType.ONETAP,
                    response = result.data?.oneTap?.toJson(),
                    statusCode = 200
                ), result.data?.authDetail?.user?.uid)
            }
        }
    }

    /** Submits an OTP the user entered; the second value is the user's uid once verified. */
    suspend fun sendOtp(params: HashMap<String, String>): Pair<PriradorResponse, String?> =
        authenticate(params)

    /**
     * Posts the intent again as the passkey fallback: the login target is the phone number or
     * the default identifier, and webAuthnFallback asks the backend for a channel other than the
     * passkey.
     */
    suspend fun initiate(request: IntentRequest, loginTarget: String, webAuthnFallback: Boolean): PostIntentUseCaseResponse =
        PostIntentUseCase(repository, sdk).invoke(request, loginTarget, webAuthnFallback)

    /**
     * getString throws JSONException when appInfo has no hasWhatsapp key, before any request is
     * sent. Server rejections come back as Result.failure instead of being thrown.
     */
    @Throws(JSONException::class)
    suspend fun verifyWebauthn(webauthnData: String) : Result<Pair<PriradorResponse, String?>>{
        val payload = HashMap<String, Any?>()
        val hasWhatsApp = SdkInitializer.appInfoHolder.appInfo.getString("hasWhatsapp")
        payload["hasWhatsapp"] = hasWhatsApp
        payload["webauthnData"] = webauthnData
        payload["channel"] = "DEVICE"

        val requestParameters = AuthGetRequest(repository, PriradorSdk.sessionToken, payload)
        return when(val result = repository.execute(requestParameters)){
            is ApiFailure -> {
                val errorStatus = result.body?.optInt("statusCode") ?: 500
                val errorMessage = "error: failed to verify webauthn data with server"
                // The server's response object (or an empty one) and the status are wrapped in
                // ApiException, so callers read a rejection through Result rather than an error
                // response.
                Result.failure(
                    ApiException(
                        result.body?.optJSONObject("response")?: JSONObject(),
                        errorStatus,
                        errorMessage
                    )
                )
            }
            is ApiSuccess -> {
                (sdk as PriradorV2Manager).eventLogger.flush()
                Result.success(Pair(PriradorResponse(
                    responseType = ResponseType.ONETAP,
                    response = result.data?.oneTap?.toJson(),
                    statusCode = 200
                ), result.data?.authDetail?.user?.uid))
            }
        }
    }
}
