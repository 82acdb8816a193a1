/*
 * Process-wide holder that wires the event pipeline once: initialize stores the app id, fills
 * SessionInfo, opens or reuses the shared EventDatabase, builds one EventRepository with three use
 * cases around it, and routes Analytics.sink into trackEventCoroutine. Launched work runs on one
 * single-thread scope whose SupervisorJob keeps a failed child from cancelling the rest. The
 * lateinit use cases must not be read before initialize completes.
 */
package be.prirador

import analytics.TaggedDelegate
import android.content.Context
import app.bridge2.ActionHandler
import app.events.EventDatabase
import com.google.android.gms.common.api.internal.q_2
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import repository.EventRepository
import java.util.concurrent.Executors

internal object PriradorSdk {
    // handler type 0 logs event I/O failures
    val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher() + PriradorExceptionHandler(
        0))
    lateinit var trackEventUseCase: TaggedDelegate
    lateinit var deviceEventUseCase: q_2
    lateinit var retryFailedUseCase: ActionHandler
    var appId: String = ""
    /**
     * Lets retryFailedEventsCoroutine skip a run while another is in progress.
     */
    val retryMutex = Mutex()

    private val initMutex = Mutex()
    @Volatile
    private var initialized = false

    suspend fun initialize(context: Context, appId: String) {
        if (initialized) return // fast path

        // Both early returns leave initialize entirely, so only the call that performs setup
        // reaches the retry launch below.
        initMutex.withLock {
            if (initialized) return // double-check inside lock

            this.appId = appId
            SessionInfo.initializeSession(context)

            // Double-checked under a lock on EventDatabase so concurrent callers share one
            // instance.
            val db = EventDatabase.instance ?: synchronized(EventDatabase) {
                EventDatabase.instance ?: EventDatabase(context.applicationContext, "prirador_event.db", null, 4)
                    .also { EventDatabase.instance = it }
            }
            val repo = EventRepository(db, AppDispatchers.IO)

            deviceEventUseCase = q_2(repo, 12)
            trackEventUseCase = TaggedDelegate(repo, 2)
            retryFailedUseCase = ActionHandler(repo, 7)
            // The login SDK's telemetry goes to the queue from now on.
            analytics.Analytics.sink = { event -> scope.launch { trackEventCoroutine(event) } }

            initialized = true
        }
        // Events a down backend left in the queue go out again at each start.
        scope.launch { retryFailedEventsCoroutine() }
    }

}
