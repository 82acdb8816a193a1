/*
 * Polls the backend for the state of the current auth transaction and publishes what it learns
 * through two StateFlows: the latest response for the app and the verified user's uid. pollStatus
 * loops on a fixed interval and calls processStatus each time. processStatus issues a
 * DeleteRequest with the session token and maps PENDING, SUCCESS and FAILED states to fallback,
 * delivery, one-tap or error responses. stopPolling clears the shared flag, the pending result and
 * the delivery key, which ends the loop. resume forwards non-null results to the current session.
 */
package app.auth

import android.util.Log

import com.prirador.v2.android.sdk.network.model.TimerSettings

import analytics.Analytics

import api.request.DeleteRequest
import api.request.OtplessClient

import app.event.EventSource
import app.event.LogType

import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseFactory
import app.onetap.response.ResponseType

import app.prirador.auth.PriradorSdk

import device.ApiFailure
import device.ApiSuccess

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONObject

class TransactionStatusPoller(val repository: OtplessClient) {
    /**
     * Stop flag shared by pollStatus and processStatus.
     */
    private var polling = true

    private val resultState = MutableStateFlow<PriradorResponse?>(null)
    private val uidState = MutableStateFlow("")

    /**
     * Holds the mode and deliveredAt of the last delivery reported, so the same delivery is
     * published only once.
     */
    private var lastDelivery : Pair<*, *>? = null

    val resultFlow : StateFlow<PriradorResponse?> = resultState.asStateFlow()
    val uidFlow : StateFlow<String> = uidState.asStateFlow()

    suspend fun pollStatus(timerSettings: TimerSettings?) {
        Analytics.logEvent(
            eventName = "transaction_status_pollingx",
            tag = EventSource.SDK,
            type = LogType.REQUEST,
            token = PriradorSdk.clientToken,
            clientId = PriradorSdk.clientId
        )
        // Resets state from any earlier run, so a poller that was stopped can be started again.
        polling = true
        resultState.value = null
        lastDelivery = null
        var elapsed = 0L
        // Poll every interval until the timeout is reached or polling is stopped
        while(elapsed <= (timerSettings?.timeout ?: 60_000L)) {
            if(!polling){ break }
            delay(timerSettings?.interval ?: 3000L)
            processStatus{ stopPolling() }
            // elapsed counts only the delays, not request time. With the defaults (timeout 60000,
            // interval 3000) it runs 0, 3000 … 60000, so at most 21 requests are made.
            elapsed += timerSettings?.interval ?: 3000L
        }
    }

    suspend fun processStatus(onStop: () -> Unit) {
        // This check means a stop that arrives during the delay skips the request.
        if(!polling){ return }
        val requestParameters = DeleteRequest(repository, PriradorSdk.sessionToken)
        // A failed request is ignored, and the loop tries again next interval. A status other than
        // the three below also does nothing.
        when(val result = repository.execute(requestParameters)){
            is ApiFailure -> {}
            is ApiSuccess -> {
                val response = result.data ?: return
                when (response.authDetail?.status) {
                    "PENDING" -> {
                        var fallback : PriradorResponse? = null
                        // The first PENDING with no device id only records the communication mode
                        // and publishes nothing. A later change of mode is treated as a fallback.
                        // Example: id NA, mode SMS records SMS; a later mode WHATSAPP then emits
                        // FALLBACK_TRIGGERED.
                        if(PriradorSdk.deviceId == "NA"){
                            PriradorSdk.setDeviceId(response.authDetail.communicationMode ?: "NA")
                            return
                        }
                        else if(PriradorSdk.deviceId != response.authDetail.communicationMode){
                            PriradorSdk.setDeviceId(response.authDetail.communicationMode ?: "")
                            fallback = PriradorResponse(
                                responseType = ResponseType.FALLBACK_TRIGGERED,
                                response = JSONObject().apply {
                                    put("requestId", response.authDetail.token)
                                    put("deliveryChannel", response.authDetail.communicationMode)
                                    put("channel", PriradorSdk.sessionId)
                                    put("authType", PriradorSdk.sessionId)
                                    if(response.authDetail.deliveredAt != null ) put("deliveredAt", response.authDetail.deliveredAt)
                                },
                                statusCode = 200
                            )
                        }

                        // An explicit stopPolling from the server wins; only when it is null does
                        // a delivered OTP channel stop polling. onStop runs before any result is
                        // set, because stopPolling clears resultState and would otherwise erase
                        // it.
                        if(response.authDetail.stopPolling ?: (response.authDetail.channel == "OTP" && response.authDetail.communicationDelivered)){
                            onStop.invoke()
                        }
                        if (fallback != null) resultState.value = fallback

                        if (response.authDetail.communicationDelivered
                            && response.authDetail.communicationMode != null
                            && response.authDetail.channel != null
                        ) {
                            // Example: (SMS, t1) seen on three polls is published once; a new
                            // deliveredAt or a new mode publishes again. A stop earlier in this
                            // pass has cleared the key, so its delivery is published too.
                            val current : Pair<*,*> = Pair(response.authDetail.communicationMode, response.authDetail.deliveredAt)
                            if (lastDelivery != current) {
                                lastDelivery = current
                                val responseObj = PriradorResponse(
                                    responseType = ResponseType.DELIVERY_STATUS,
                                    response = JSONObject().apply {
                                        put("deliveryChannel", response.authDetail.communicationMode)
                                        put("communicationDelivered", true)
                                        put("authType", response.authDetail.channel)
                                        if (response.authDetail.deliveredAt != null) {
                                            put("deliveredAt", response.authDetail.deliveredAt)
                                        }
                                    },
                                    statusCode = 200
                                )
                                resultState.value = responseObj
                            }
                        }
                    }

                    "SUCCESS" -> {
                        // Stopping first keeps stopPolling's clearing of resultState from wiping
                        // the response set below.
                        onStop.invoke()
                        uidState.value = response.authDetail.user.uid
                        val responseObj = PriradorResponse(
                            responseType = ResponseType.ONETAP,
                            response = response.oneTap?.toJson(),
                            statusCode = 200
                        )
                        resultState.value = responseObj
                    }

                    "FAILED" -> {
                        val status = response.authDetail
                        // A failed TRUE_CALLER attempt ends polling with a VERIFY error coded 400.
                        // The message is the server's errorDetails or a default.
                        if(status.communicationMode == "TRUE_CALLER"){
                            if(PriradorSdk.isDebug)Log.d("PriradorV2","polling stopped and error message send in case of truecaller")
                            onStop.invoke()
                            val responseObj = PriradorResponse(
                                responseType = ResponseType.VERIFY,
                                response = JSONObject(
                                    mapOf(
                                        "errorCode" to "400",
                                        "errorMessage" to (status.errorDetails ?: "Something Went Wrong")
                                    )
                                ).apply {
                                    put("authType", PriradorSdk.sessionId)
                                },
                                statusCode = 400
                            )
                            resultState.value = responseObj
                        } else {

                            val sna = status.snaError
                            val otp = status.error

                            // Any other failure ends polling only when an SNA or OTP error is
                            // present, reporting both with code 9106. Otherwise the result is
                            // cleared and polling goes on.
                            if (sna != null || otp != null) {
                                onStop.invoke()
                                val errorResponse = ResponseFactory.authTerminated(
                                    "9106",
                                    "Authentication on all channels failed.",
                                    sna,
                                    otp
                                )
                                resultState.value = errorResponse
                            } else {
                                resultState.value = null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers every poll result to the current manager, for as long as the caller's scope lives.
     */
    suspend fun resume() {
        // Null values, set at start, on stop or for an empty FAILED, are skipped, and nothing is
        // sent while session is null.
        resultFlow.collect { response ->
            if (response != null) PriradorSdk.session?.sendResponse(response)
        }
    }

    /**
     * Can be called from outside as well as through processStatus. The loop then exits at its next
     * check without making another request.
     */
    fun stopPolling() {
        polling = false
        resultState.value = null
        lastDelivery = null
    }
}
