// Stand-ins for Firebase Performance's v1 GaugeMetric, TraceMetric and NetworkRequestMetric messages (renamed): plain
// holders of what they are built with.
package metrics

class GaugeMetricMessage(@JvmField val sessionId: String?)

class TraceMetricMessage(@JvmField val name: String?)

class NetworkRequestMetricMessage(@JvmField val url: String?)
