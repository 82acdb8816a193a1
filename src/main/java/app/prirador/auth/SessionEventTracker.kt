package app.prirador.auth

import app.onetap.response.PriradorResponse
import com.prirador.v2.android.sdk.network.model.TimerSettings
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The transaction's status-poll timer: start polls the current manager's transaction status with
 * the given timer settings (replacing a running poll), flush and reset stop it once a login ends or
 * a new intent is posted.
 */
class SessionEventTracker private constructor(private val scope: CoroutineScope) {
    private val starts = MutableSharedFlow<TimerSettings?>(extraBufferCapacity = 8)
    private var job: Job? = null

    /** Timer settings of each poll started. */
    val startEvents: SharedFlow<TimerSettings?> = starts

    /** The responses the running poll gives. */
    val resumeEvents: StateFlow<PriradorResponse?>
        get() = PriradorSdk.session?.requestHandler?.resultFlow ?: MutableStateFlow(null)

    fun start(timerSettings: TimerSettings?) {
        val poller = PriradorSdk.session?.requestHandler ?: return
        job?.cancel()
        starts.tryEmit(timerSettings)
        job = scope.launch { poller.pollStatus(timerSettings) }
    }

    suspend fun flush() = reset()

    fun reset() {
        job?.cancel()
        job = null
        PriradorSdk.session?.requestHandler?.stopPolling()
    }

    companion object {
        private val instances = ConcurrentHashMap<String, SessionEventTracker>()

        fun getInstance(name: String, scope: CoroutineScope): SessionEventTracker =
            instances.getOrPut(name) { SessionEventTracker(scope) }
    }
}
