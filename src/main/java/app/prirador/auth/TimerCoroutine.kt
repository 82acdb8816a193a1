/*
 * Starts the owner's event logger timer with the session config's timer settings, passing null
 * when the config or its settings are absent.
 */
package app.prirador.auth

import app.data.AuthSession
import com.prirador.v2.android.sdk.network.model.TimerSettings
import kotlinx.coroutines.CoroutineScope

class TimerCoroutine(
    private val owner: PriradorV2Manager,
    private val request: AuthSession
) {
    suspend fun run(coroutineScope: CoroutineScope){
        val timer = owner.eventLogger
        val config = request.config
        val timerSettings: TimerSettings? = config?.timerSettings
        timer.start(timerSettings)
    }
}
