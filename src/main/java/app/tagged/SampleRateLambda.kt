package app.tagged

/** A sample rate, and the warning message (kind 1: below 0, kind 2: above 100) it gives when out of range. */
class SampleRateLambda(@JvmField val rate: Float, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        1 -> "Sample rate value provided $rate is below 0, setting it to 0."
        2 -> "Sample rate value provided $rate is above 100, setting it to 100."
        else -> "Sample rate $rate"
    }
}
