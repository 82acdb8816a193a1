// Stand-in for metrics.PerfMetricMessage, Firebase Performance's v1 PerfMetric (renamed): a message with one metric
// set; its builder copies the message before a write (copyOnWrite) like the protobuf builder it stands for.
package metrics

class PerfMetricMessage {
    @JvmField var gaugeMetric: GaugeMetricMessage? = null
    @JvmField var traceMetric: TraceMetricMessage? = null
    @JvmField var networkRequestMetric: NetworkRequestMetricMessage? = null

    class Builder {
        @JvmField
        var instance = PerfMetricMessage()
        private var built = false

        fun copyOnWrite() {
            if (!built) return
            val copy = PerfMetricMessage()
            copy.gaugeMetric = instance.gaugeMetric
            copy.traceMetric = instance.traceMetric
            copy.networkRequestMetric = instance.networkRequestMetric
            instance = copy
            built = false
        }

        fun build(): PerfMetricMessage {
            built = true
            return instance
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        @JvmStatic
        fun setGaugeMetric(message: PerfMetricMessage, metric: GaugeMetricMessage?) {
            message.gaugeMetric = metric
        }

        @JvmStatic
        fun setTraceMetric(message: PerfMetricMessage, metric: TraceMetricMessage?) {
            message.traceMetric = metric
        }

        @JvmStatic
        fun setNetworkRequestMetric(message: PerfMetricMessage, metric: NetworkRequestMetricMessage?) {
            message.networkRequestMetric = metric
        }
    }
}
