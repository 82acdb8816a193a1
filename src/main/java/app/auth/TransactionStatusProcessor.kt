/*
 * Talks to the transaction status endpoint through one client in two ways: a repeated empty PUT
 * that polls until a final status, and a single PUT carrying lapse metadata. Both pick
 * AuthPutRequest or PutMapRequest from PriradorSdk.isInitInProgress, using the current session
 * token. A SUCCESS or FAILED status becomes a PollOutcome, and the session and device identifiers
 * in PriradorSdk are overwritten from the response's quantumLeap data.
 */
package app.auth

import app.onetap.response.ResponseFactory
import app.prirador.auth.PriradorSdk
import com.prirador.v2.android.sdk.network.model.QuantumLeap
import com.prirador.v2.android.sdk.network.model.TimerSettings
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import api.request.AuthPutRequest
import api.request.OtplessClient
import api.request.PutMapRequest
import device.ApiFailure
import device.ApiResults
import device.ApiSuccess
import kotlinx.coroutines.delay
import org.json.JSONObject

class TransactionStatusProcessor(
    val userAuthApiRepository: OtplessClient
) {

    /**
     * Returns a timeout outcome when the request fails or the status is anything other than
     * SUCCESS or FAILED, so the result is never null.
     */
    suspend fun sendLapseCheck(lapseMeta: JSONObject): PollOutcome {
        // The JSON is sent in its string form under the single key lapseMeta.
        val lapseMap = linkedMapOf("lapseMeta" to lapseMeta.toString())

        val response = if (PriradorSdk.isInitInProgress) {
            userAuthApiRepository.safeApiCall(AuthPutRequest(userAuthApiRepository, PriradorSdk.getSessionToken(), lapseMap))
        } else {
            userAuthApiRepository.safeApiCall(PutMapRequest(userAuthApiRepository, PriradorSdk.getSessionToken(), lapseMap))
        }
        if (response is ApiFailure) {
            return PollOutcome(
                null,
                arrayOf(ResponseFactory.transactionTimeout())
            )
        }

        // Any response that is not an ApiFailure is cast to ApiSuccess; any other type would throw
        // ClassCastException.
        val success = response as ApiSuccess
        val body = success.data

        val statusResponse = body
        val status = statusResponse?.authDetail?.status

        return when {
            // The !! holds because a non-null status implies a non-null body. Unlike polling,
            // SUCCESS here leaves the session and device ids unchanged.
            status == "SUCCESS" -> ApiResults.toPollOutcome(statusResponse!!)
            status == "FAILED" -> {
                PriradorSdk.sessionId = statusResponse!!.quantumLeap?.channel ?: ""
                PriradorSdk.setDeviceId(statusResponse.quantumLeap?.communicationMode ?: "")
                ApiResults.toPollOutcome(statusResponse)
            }

            else -> PollOutcome(
                null,
                arrayOf(ResponseFactory.transactionTimeout())
            )
        }
    }

    /**
     * Polls the status endpoint until SUCCESS, FAILED, or timeout.
     */
    suspend fun pollTransactionStatus(settings: TimerSettings): PollOutcome? {
        var elapsed = 0L
        // The defaults are a 7000 ms timeout and a 200 ms interval. elapsed counts only the delays
        // and not request time, so the defaults give attempts at 0, 200 … 7000 ms of delay: 36
        // requests before null is returned.
        val timeout = settings.timeout ?: 7000L
        val pollingInterval = settings.interval ?: 200L

        while (elapsed <= timeout) {
            val emptyBody = emptyMap<String, String>()

            val response = if (PriradorSdk.isInitInProgress) {
                userAuthApiRepository.safeApiCall(AuthPutRequest(userAuthApiRepository, PriradorSdk.getSessionToken(), emptyBody))
            } else {
                userAuthApiRepository.safeApiCall(PutMapRequest(userAuthApiRepository, PriradorSdk.getSessionToken(), emptyBody))
            }

            // Failures and statuses that are not final fall through to the delay and retry.
            when (response) {
                is ApiSuccess -> {
                    val statusResponse = response.data
                    val status = statusResponse?.authDetail?.status

                    when (status) {
                        "SUCCESS" -> {
                            val quantum: QuantumLeap? = statusResponse!!.quantumLeap
                            // On SUCCESS the ids change only when quantumLeap is present, while
                            // FAILED resets them to empty strings when it is absent.
                            if (quantum != null) {
                                PriradorSdk.sessionId = quantum.channel
                                PriradorSdk.setDeviceId(quantum.communicationMode ?: "")
                            }
                            return ApiResults.toPollOutcome(statusResponse)
                        }

                        "FAILED" -> {
                            PriradorSdk.sessionId = statusResponse!!.quantumLeap?.channel ?: ""
                            PriradorSdk.setDeviceId(statusResponse.quantumLeap?.communicationMode ?: "")
                            return ApiResults.toPollOutcome(statusResponse)
                        }

                        else -> {

                        }
                    }
                }

                is ApiFailure -> {

                }
            }
            delay(pollingInterval)
            elapsed += pollingInterval
        }
        return null
    }
}
