/*
 * Picks the external provider for a request's channel by enum ordinal. An unsupported channel gets
 * an INITIATE response with code 4003 and details naming the channel. A supported one logs an
 * analytics start event, sends a launch-failure response and resumes at once.
 */
package app.prirador.auth

import analytics.Analytics
import app.event.EventSource
import app.event.LogType
import app.onetap.response.AuthRequest
import app.onetap.response.AuthResponse
import app.onetap.response.ResponseType
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 * Starts authentication through an external provider SDK for the request's channel.
 * Channels without an external provider are answered with error 4003.
 */
object ExternalAuthStarter {

    suspend fun start(
        request: AuthRequest,
        engine: SdkEngine,
    ) {
        // Ordinals 1 and 4 map to GOOGLE and 2 and 8 to FACEBOOK, so reordering the channel enum
        // changes the routing.
        val channelName = when (request.channel.ordinal) {
            1, 4 -> "GOOGLE"
            2, 8 -> "FACEBOOK"
            else -> {
                val channel = request.channel.name
                val error = JSONObject()
                error.put("errorCode", 4003)
                error.put("errorMessage", "The request channel is incorrect, see details.")
                val details = JSONObject()
                details.put(
                    "channelType",
                    channel + " channel is not active. Please enable it from the ACME Dashboard",
                )
                error.put("details", details)
                // Returns right after answering, so no analytics event is logged for a rejected
                // channel.
                engine.sendResponse(AuthResponse(ResponseType.INITIATE, error, 4003))
                return
            }
        }

        // The block resumes synchronously after logging and sending, so start returns as soon as
        // the response is sent.
        suspendCancellableCoroutine<Unit> {
            Analytics.logEvent(
                "external_sdk_auth_started",
                EventSource.SDK,
                LogType.REQUEST,
                eventParams = mapOf("provider" to channelName),
                configId = SdkConstants.configId,
                timestamp = SdkConstants.timestamp,
            )

            // No external provider handler is available, so the start is answered with the
            // launch failure.
            engine.sendResponse(
                PriradorV2Manager.buildLaunchFailureResponse(engine, "$channelName sign-in is not available")
            )
            it.resume(Unit)
        }
    }
}
