// Stand-in for Datadog's DatadogRumMonitor under the R8 field the code reads (d: the registry of its
// named counters); dd-sdk-android-rum is not on the class path.
package com.datadog.android.rum.internal.monitor

import metrics.Counter
import java.util.concurrent.ConcurrentHashMap

class DatadogRumMonitor {
    class Registry {
        val counters = ConcurrentHashMap<String, Counter>()
    }

    @JvmField
    val d = Registry()
}
