// Stand-in for metrics.Counter, a renamed Datadog RUM counter.
package metrics

import java.util.concurrent.atomic.AtomicLong

class Counter {
    val count = AtomicLong()
}
