// Stand-in for core.Assertions, media3's Assertions (renamed): a failed check throws.
package core

object Assertions {
    @JvmStatic fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    @JvmStatic fun checkState(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }
}
