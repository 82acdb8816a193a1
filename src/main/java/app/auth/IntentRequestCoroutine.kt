/*
 * Posts an intent request to the auth backend and turns the reply into a
 * PostIntentUseCaseResponse. When an integrity token is marked ready, run first races a token
 * fetch against a two-second timer and writes the token info into the shared request body only if
 * the fetch wins. It then calls postIntent with the current session token and branches on success
 * or failure, pollingRequired, the returned channel, an inline oneTap payload and
 * PriradorSdk.isVerificationPending. Along the way it writes PriradorSdk.sessionId and possibly
 * the device id, and on error code 7005 it can clear OTP state and rerun itself.
 */
package app.auth

import analytics.logEvent
import android.util.Log
import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseFactory
import app.onetap.response.ResponseType
import app.onetap.response.TokenAsIdUidTimerSettings
import app.prirador.auth.IntegrityTokenRequester
import app.prirador.auth.PriradorSdk
import app.prirador.auth.PriradorV2Manager
import com.prirador.v2.android.sdk.network.model.PlayIntegrityApiInfo
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import device.ApiFailure
import device.ApiSuccess
import integrity.TokenRequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select
import logging.LogSource
import app.event.LogType
import org.json.JSONObject
import prirador.network.AuthTypeFilter
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

/**
 * The request body is mutable and is carried into any retry, so integrity info set by one run
 * stays on the object the next run posts.
 */
internal class IntentRequestCoroutine(
    private val useCase: PostIntentUseCase,
    private val requestBody: PostIntentRequestBody
) {
    /**
     * The token fetch and the timer are started as async children of the given scope, so that
     * scope has to be able to run them while select waits.
     */
    suspend fun run(scope: CoroutineScope): PostIntentUseCaseResponse {
        if (IntegrityTokenRequester.tokenReady) {
            // A failed fetch still produces info: the first flag is whether a token provider
            // exists, and the token and hash are null, with the error message attached.
            val tokenRetrievalDeferred = scope.async {
                val tokenResult = IntegrityTokenRequester.requestToken(TokenRequestOptions())
                if (tokenResult.isSuccess) {
                    val tokenResponse = tokenResult.getOrThrow()
                    PlayIntegrityApiInfo(true, tokenResponse.token, tokenResponse.requestHash)
                } else {
                    val isTokenProviderPresent = IntegrityTokenRequester.tokenProvider != null
                    // Falls back to a generic message when there is no exception or it carries no
                    // message.
                    val message = tokenResult.exceptionOrNull()?.message ?: "Something went wrong"
                    PlayIntegrityApiInfo(
                        isTokenProviderPresent,
                        null,
                        null,
                        message
                    )
                }
            }
            // The timer deferred completes with Unit after two seconds and is only used as the
            // losing or winning side of the select below.
            val timeoutDeferred = scope.async { delay(2.seconds) }
            // Waits at most two seconds for the integrity token before posting the intent
            select<Unit> {
                // On timeout the body is left untouched, so the request goes out with whatever
                // playIntegrityInfo it already held.
                timeoutDeferred.onAwait { requestBody }
                tokenRetrievalDeferred.onAwait {
                    // Cancelling the pending delay stops it from holding the caller's scope open
                    // for the rest of the two seconds.
                    timeoutDeferred.cancel()
                    // This await returns at once, because onAwait has already seen the deferred
                    // complete.
                    requestBody.playIntegrityInfo = tokenRetrievalDeferred.await()
                }
            }
        }

        val repository = useCase.userAuthApiRepository
        val sessionToken = PriradorSdk.getSessionToken()
        // safeApiCall yields ApiSuccess or ApiFailure here, and any other result type ends in the
        // throw at the bottom.
        val result = repository.safeApiCall {
            repository.apiService.postIntent(sessionToken, requestBody)
        }
        // A success with a null body is reported as a synthetic 500 INITIATE error rather than as
        // a success.
        if (result is ApiSuccess) {
            val responseBody = result.response
            return if (responseBody != null) {
                // A null uid becomes an empty string inside the timer settings, while the asId
                // fields below pass the raw nullable uid.
                val tokenAsIdUidTimerSettings = TokenAsIdUidTimerSettings(
                    token = responseBody.quantumLeap.channelAuthToken,
                    asId = responseBody.quantumLeap.asId,
                    uid = responseBody.quantumLeap.uid ?: "",
                    timerSettings = responseBody.quantumLeap.timerSettings
                )
                val pollingRequired = responseBody.quantumLeap.pollingRequired
                val sessionId = responseBody.quantumLeap.channel
                // The channel is stored as the auth type (read as sessionId) before any branching,
                // so every path below sees it.
                PriradorSdk.sessionId = sessionId

                // With polling, the SILENT_AUTH channel skips toPriradorResponse, records
                // SILENT_AUTH as the device id and leaves onetapResponse null.
                if (pollingRequired) {
                    val onetapResponse =
                        if (sessionId != "SILENT_AUTH") useCase.toPriradorResponse(responseBody) else {
                            PriradorSdk.setDeviceId("SILENT_AUTH")
                            null
                        }
                    // Pending verification takes priority over channel routing in this branch, so
                    // even a DEVICE or SILENT_AUTH channel returns SDK auth params here, built
                    // from the reply's intent (or "") and the request's own channel.
                    if (PriradorSdk.isVerificationPending) {
                        val initiateNetworkRequest =
                            useCase.buildSdkAuthParams(
                                responseBody.quantumLeap.intent ?: "",
                                requestBody.channel
                            )
                        PostIntentUseCaseResponse(
                            onetapResponse = onetapResponse,
                            timerSettings = tokenAsIdUidTimerSettings,
                            asId = responseBody.quantumLeap.uid,
                            initiateNetworkRequest = initiateNetworkRequest,
                            onetapResponseFromRedirections = true
                        )
                    } else {
                        val intent = responseBody.quantumLeap.intent ?: ""
                        val channel = responseBody.quantumLeap.channel
                        // channel is the same value already stored as sessionId, read again from
                        // the reply.
                        when {
                            channel == "SILENT_AUTH" -> {
                                // Upper-casing with Locale.ROOT keeps matching independent of the
                                // device locale; for example "ipv6" becomes "IPV6" and maps to
                                // IPV6_ONLY, while "dual" or a missing hint gives no filter.
                                val ipHint = responseBody.quantumLeap.ipHint?.uppercase(Locale.ROOT)
                                val authTypeFilter = when (ipHint) {
                                    "IPV6" -> AuthTypeFilter.IPV6_ONLY
                                    "IPV4" -> AuthTypeFilter.IPV4_ONLY
                                    else -> null
                                }
                                val quantumLeap = responseBody.quantumLeap
                                val channelAuthToken = quantumLeap.channelAuthToken
                                val communicationMode = quantumLeap.communicationMode
                                // A missing otpLength is passed as -1, and the channel fills both
                                // of the channel arguments.
                                val silentAuthResponse = ResponseFactory.initiate(
                                    quantumLeap.otpLength ?: -1,
                                    channelAuthToken,
                                    quantumLeap.channel,
                                    quantumLeap.channel,
                                    communicationMode
                                )
                                // The silent-auth response takes the place of onetapResponse,
                                // which is always null on this path.
                                PostIntentUseCaseResponse(
                                    intent = intent,
                                    onetapResponse = silentAuthResponse,
                                    timerSettings = tokenAsIdUidTimerSettings,
                                    onetapResponseFromRedirections = true,
                                    authTypeFilter = authTypeFilter
                                )
                            }

                            // For DEVICE the intent goes into deviceIntent instead of intent, and
                            // the response is flagged as not coming from redirections.
                            channel == "DEVICE" -> {
                                PostIntentUseCaseResponse(
                                    onetapResponse = onetapResponse,
                                    timerSettings = tokenAsIdUidTimerSettings,
                                    deviceIntent = intent,
                                    onetapResponseFromRedirections = false
                                )
                            }

                            else -> {
                                // Any other channel returns the intent together with the converted
                                // response, flagged as coming from redirections.
                                PostIntentUseCaseResponse(
                                    intent = intent,
                                    onetapResponse = onetapResponse,
                                    timerSettings = tokenAsIdUidTimerSettings,
                                    onetapResponseFromRedirections = true
                                )
                            }
                        }
                    }

                } else {
                    val oneTapResponse =
                        responseBody.oneTap
                    // Without polling, an inline oneTap payload is returned directly as a 200
                    // ONETAP response and skips toPriradorResponse.
                    if (oneTapResponse != null)
                        // This inline response carries no timer settings; only the uid is passed
                        // as asId.
                        PostIntentUseCaseResponse(
                            onetapResponse = PriradorResponse(
                                responseType = ResponseType.ONETAP,
                                response = oneTapResponse.toJson(),
                                statusCode = 200
                            ),
                            asId = responseBody.quantumLeap.uid,
                            onetapResponseFromRedirections = false
                        )
                    else {
                        val onetapResponse = useCase.toPriradorResponse(responseBody)
                        when {
                            // Here DEVICE is checked before pending verification, which is the
                            // reverse of the polling branch; a DEVICE reply with verification
                            // pending therefore yields deviceIntent and not auth params.
                            sessionId == "DEVICE" -> {
                                PostIntentUseCaseResponse(
                                    onetapResponse = onetapResponse,
                                    timerSettings = tokenAsIdUidTimerSettings,
                                    deviceIntent = responseBody.quantumLeap.intent,
                                    onetapResponseFromRedirections = false
                                )
                            }

                            // A null intent is sent as an empty string to buildSdkAuthParams.
                            PriradorSdk.isVerificationPending -> {
                                val initiateNetworkRequest =
                                    useCase.buildSdkAuthParams(
                                        responseBody.quantumLeap.intent ?: "",
                                        requestBody.channel
                                    )
                                PostIntentUseCaseResponse(
                                    onetapResponse = onetapResponse,
                                    onetapResponseFromRedirections = false,
                                    initiateNetworkRequest = initiateNetworkRequest,
                                    asId = responseBody.quantumLeap.uid,
                                    timerSettings = tokenAsIdUidTimerSettings
                                )
                            }

                            else -> {
                                // Only this path passes the reply's initiator as
                                // passkeyRequestStr, and it calls toPriradorResponse a second time
                                // instead of reusing onetapResponse.
                                PostIntentUseCaseResponse(
                                    intent = responseBody.quantumLeap.intent,
                                    onetapResponse = useCase.toPriradorResponse(responseBody),
                                    passkeyRequestStr = responseBody.initiator,
                                    onetapResponseFromRedirections = false,
                                    timerSettings = tokenAsIdUidTimerSettings
                                )
                            }
                        }
                    }
                }
            } else {
                // The error is built locally with errorCode 500 in both the JSON and statusCode,
                // so callers see it as an INITIATE failure.
                PostIntentUseCaseResponse(
                    onetapResponse = PriradorResponse(
                        responseType = ResponseType.INITIATE,
                        response = JSONObject().apply {
                            put("errorCode", 500)
                            put("errorMessage", "Could not get data from intent")
                        },
                        statusCode = 500
                    ),
                    onetapResponseFromRedirections = false,
                    intent = null
                )
            }
        } else {
            if (result is ApiFailure) {
                // The Throwable is only used for the debug log and is never thrown.
                val exception = Throwable("${result.errorBody}")
                if (PriradorSdk.isDebug)
                    Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${exception.message}", exception)

                // The code is read as a string from response.errorCode; if errorBody or the nested
                // object is missing, the check is false and the normal error path runs.
                if (result.errorBody?.optJSONObject("response")?.optString("errorCode") == "7005") {
                    logEvent("sdk_init_state_invalidated", LogSource.SDK, LogType.RESPONSE)
                    // The SDK state was invalidated; the request is repeated once the state is cleared
                    if ((useCase.sdk as PriradorV2Manager).otpFlow.clearState())
                        // The rerun uses a new instance with the same body, repeats the token race
                        // if a token is still ready, and waits inside coroutineScope for its
                        // children. A further 7005 can trigger another clear and rerun.
                        return coroutineScope { IntentRequestCoroutine(useCase, requestBody).run(this) }
                }
                // With org.json, a missing statusCode key reads as 0, so 500 only applies when
                // errorBody itself is null; for example 5004 maps to FAILED and 0 maps to
                // INITIATE.
                val statusCode = result.errorBody?.optInt("statusCode") ?: 500
                val responseType =
                    if (statusCode == 5004) ResponseType.FAILED else ResponseType.INITIATE
                // The response object may be null and is passed on as is.
                val responseObject = result.errorBody?.optJSONObject("response")
                return PostIntentUseCaseResponse(
                    onetapResponse = PriradorResponse(
                        responseType = responseType,
                        response = responseObject,
                        statusCode = statusCode
                    ),
                    onetapResponseFromRedirections = false
                )
            } else {
                // Reached only when the result is neither ApiSuccess nor ApiFailure.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
