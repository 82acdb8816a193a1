package app.prirador.auth

import app.analytics.Analytics
import app.data.AuthSession
import app.data.StatusPollCoroutine
import app.event.EventSource
import app.event.LogType
import app.model.PollingConfig
import app.onetap.response.ResponseType
import app.model.TerminalErrors
import com.prirador.v2.android.sdk.network.model.TimerSettings
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ResultCoroutine(
    private val owner: PriradorV2Manager,
    private val request: AuthSession,
    private val onResult: (PollingConfig) -> Unit
) {
    suspend fun run(scope: CoroutineScope){
        val poller = owner.requestHandler
        val token = request.token
        // Without config or timer settings, nothing is polled or sent.
        val config = request.config ?: return
        val timerSettings: TimerSettings = config.timerSettings ?: return
        val pollState = request.pollState

        val result = coroutineScope { StatusPollCoroutine(token, poller, pollState, timerSettings).run(this) }
        val responses = result.responses
        val nextConfig = result.config

        // Iterate and emit each response state
        for (st in responses) {
            // Send the response state to the callback
            owner.sendResponse(st)

            // A one-tap response ends the processing of this result
            if (st.responseType == ResponseType.ONETAP) {
                // Returning here skips `onResult` and the timer restart below.
                return
            }
            val json: JSONObject? = st.response
            // Missing response JSON gives a null code.
            val errorCode = json?.optString("errorCode")
            if (errorCode in TerminalErrors.codes) {
                // Log the auth terminal response
                Analytics.logEvent("sna_auth_terminal_response", source = EventSource.SDK, type = LogType.RESPONSE, errorCode = errorCode, customerId = SdkConstants.customerId, appId = SdkConstants.appId)
                // Reset the retry count
                owner.retryCount = -1
                // A terminal error also skips `onResult` and the timer restart.
                return
            }

        }

        // If the resolved config is not null, send it to the callback
        if (nextConfig != null) {
            onResult(nextConfig)
        }
        val timer = owner.eventLogger
        // The timer restarts even when `nextConfig` is null, with null settings.
        timer.start(nextConfig?.timerSettings)
    }
}
