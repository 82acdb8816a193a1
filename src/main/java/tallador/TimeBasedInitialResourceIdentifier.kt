package tallador

import java.util.concurrent.TimeUnit

/**
 * Treats a resource as initial when its event was created less than the given
 * number of milliseconds after the view was created.
 */
class TimeBasedInitialResourceIdentifier(val windowMillis: Long) : EventFilter {

    /**
     * Converted once, so 100 ms gives 100,000,000 ns.
     */
    val windowNanos = TimeUnit.MILLISECONDS.toNanos(windowMillis)

    override fun isInitialResource(context: TallaDorResourceContext): Boolean {
        val viewCreatedTimestamp = context.viewCreatedTimestamp
        // A missing view timestamp is never initial; the bound is exclusive, so a gap equal to the
        // window is not initial.
        return viewCreatedTimestamp != null && context.eventCreatedAtNanos - viewCreatedTimestamp < windowNanos
    }

    /**
     * Compares only the nanosecond window and rejects subclasses through the exact class check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != TimeBasedInitialResourceIdentifier::class.java) {
            return false
        }
        other as TimeBasedInitialResourceIdentifier
        return windowNanos == other.windowNanos
    }

    override fun hashCode(): Int {
        return windowNanos.hashCode()
    }
}
