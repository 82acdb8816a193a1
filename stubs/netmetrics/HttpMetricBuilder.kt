// Stand-in for netmetrics.HttpMetricBuilder, Firebase Performance's HttpMetric (renamed): its URL, method, timer and
// network-request builder.
package netmetrics

import com.google.firebase.perf.util.Timer
import transport.TransportDispatcher

class HttpMetricBuilder(
    @JvmField val url: String?,
    @JvmField val method: String,
    @JvmField val transport: TransportDispatcher,
    @JvmField val timer: Timer,
) {
    class MetricBuilder {
        @JvmField
        var clientStartTimeUs = 0L

        fun setClientStartTimeUs(micros: Long) {
            clientStartTimeUs = micros
        }
    }

    @JvmField
    val metricBuilder = MetricBuilder()
}
