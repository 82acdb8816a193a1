// Stand-in for metrics.FrameMetricsTracker, Datadog's JankStats frame-metrics delegate (renamed): its logger and listener.
package metrics

import android.view.Window

class FrameMetricsTracker(@JvmField val logger: Any?, @JvmField val frameListener: Window.OnFrameMetricsAvailableListener?)
