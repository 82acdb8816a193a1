package collectors

import app.prirador.auth.PriradorV2Manager
import com.prirador.v2.android.sdk.network.model.TimerSettings
import kotlinx.coroutines.flow.FlowCollector

/** Polls the manager's transaction status for each poll start it is given. */
class EventCollector(private val manager: PriradorV2Manager, private val kind: Int) : FlowCollector<TimerSettings?> {
    override suspend fun emit(value: TimerSettings?) {
        manager.requestHandler.pollStatus(value)
    }
}
