// Stand-in for viewcompat.InsetsWrapper, androidx.core's WindowInsetsCompat (renamed): the platform insets it wraps,
// equal when they are.
package viewcompat

import android.view.WindowInsets

class InsetsWrapper(@JvmField val insets: WindowInsets) {
    class Impl(private val insets: WindowInsets) {
        fun isConsumed(): Boolean = insets.isConsumed
    }

    @JvmField val impl = Impl(insets)

    fun topInset(): Int = insets.systemWindowInsetTop

    override fun equals(other: Any?): Boolean = other is InsetsWrapper && other.insets == insets

    override fun hashCode(): Int = insets.hashCode()
}
