/*
 * Sends an auth POST request on the SDK's shared coroutine scope and reports the outcome through a
 * callback instead of a return value. A failure body becomes a verify response built by
 * ResponseFactory. On success the launcher first flushes the event logger, then hands back the
 * one-tap JSON with status 200.
 */
package app.auth

import api.request.AuthPostRequest
import api.request.OtplessClient

import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseFactory
import app.onetap.response.ResponseType

import app.prirador.auth.PriradorSdk
import app.prirador.auth.PriradorV2Manager

import device.ApiFailure
import device.ApiSuccess

import kotlinx.coroutines.launch

import org.json.JSONObject

internal class AuthRequestLauncher(
    private val repository: OtplessClient,
    private val sdk: TrueCallerHost
) {
    /**
     * The map is copied into a new LinkedHashMap<String, Any?> because the generic map type is
     * invariant, and sendRequest takes nullable Any values.
     */
    fun verifyOtp(params: LinkedHashMap<String, String>, callback: (PriradorResponse) -> Unit) =
        sendRequest(LinkedHashMap(params), callback)

    fun sendRequest(params: LinkedHashMap<String, Any?>, callback: (PriradorResponse) -> Unit) {
        // Returns at once; the callback is invoked later, from the launched coroutine.
        PriradorV2Manager.sdkScope.launch {
            val requestParameters = AuthPostRequest(repository, PriradorSdk.sessionToken, params)
            when (val result = repository.execute(requestParameters)) {
                is ApiFailure -> {
                    val errorDetails = result.body?.optJSONObject("response") ?: JSONObject()
                    // The status is 500 only when there is no body at all. A body without
                    // statusCode gives 0, since optInt returns 0 for a missing key.
                    val errorStatus = result.body?.optInt("statusCode") ?: 500
                    callback.invoke(
                        ResponseFactory.verify(
                            statusCode = errorStatus,
                            json = errorDetails,
                            authType = PriradorSdk.sessionId
                        )
                    )
                }

                is ApiSuccess -> {
                    (sdk as PriradorV2Manager).eventLogger.flush()
                    callback.invoke(
                        PriradorResponse(
                            responseType = ResponseType.ONETAP,
                            response = result.data?.oneTap?.toJson(),
                            statusCode = 200
                        )
                    )
                }
            }
        }
    }
}
