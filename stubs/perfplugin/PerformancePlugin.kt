// Stand-in for perfplugin.PerformancePlugin, the Firebase Performance Flutter plugin (renamed): its traces and HTTP
// metrics by handle, the next handles, and the error reply.
package perfplugin

import com.google.firebase.perf.metrics.Trace
import plugins.ReplyCallback

object PerformancePlugin {
    @JvmField
    val traces = HashMap<Int, Trace>()

    @JvmField
    val httpMetrics = HashMap<Int, Any>()

    @JvmField
    var nextTraceHandle = 0

    @JvmField
    var nextHttpMetricHandle = 0

    @JvmStatic
    fun replyError(callback: ReplyCallback, e: Exception) {
        callback.invoke(Result.failure(e))
    }
}
