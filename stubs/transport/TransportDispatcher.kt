// Stand-in for transport.TransportDispatcher, Firebase Performance's TransportManager (renamed): one per process;
// keeps each enqueued metric with its process state (the upload service can't be had).
package transport

import metrics.AppProcessState
import metrics.PerfMetricMessage

class TransportDispatcher {
    @JvmField
    val sent = ArrayList<Pair<PerfMetricMessage, AppProcessState?>>()

    fun enqueue(builder: PerfMetricMessage.Builder, processState: AppProcessState?) {
        synchronized(sent) { sent.add(builder.build() to processState) }
    }

    companion object {
        @JvmField
        val shared = TransportDispatcher()
    }
}
