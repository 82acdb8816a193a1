package app.tagged

/** Decides whether an item is sampled. */
interface Sampler {
    fun matchesPercent(item: Any): Boolean
}
