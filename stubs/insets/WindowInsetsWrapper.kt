// Stand-in for androidx.core's WindowInsetsCompat (renamed): impl gives the insets of a type; systemBottomInset() the system bars' bottom.
package insets

import android.graphics.Insets
import android.view.WindowInsets

class WindowInsetsWrapper(private val insets: WindowInsets) {
    class Impl(private val insets: WindowInsets) {
        fun getInsetsOf(typeMask: Int): Insets = insets.getInsets(typeMask)
    }

    @JvmField
    val impl = Impl(insets)

    fun systemBottomInset(): Int = insets.getInsets(WindowInsets.Type.systemBars()).bottom
}
