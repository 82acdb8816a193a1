// Stand-in for values.ValueSupplier, an R8-merged lambda of Datadog messages (kind kept): kind 26 is the
// message logged when an event reaches the no-op data writer.
package values

class ValueSupplier(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        26 -> "The feature's data writer is not set; the event was dropped."
        else -> throw UnsupportedOperationException("ValueSupplier kind $kind")
    }
}
