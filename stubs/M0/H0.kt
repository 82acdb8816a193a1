// Stand-in for M0.H0, the R8 name of androidx.core's WindowInsetsCompat over the platform insets: a.h(types) the
// insets of those types, a.i(types) ignoring visibility; b is CONSUMED.
package M0

import D0.b_2
import android.view.WindowInsets

class H0(@JvmField val insets: WindowInsets?) {
    class Impl(private val insets: WindowInsets?) {
        fun h(typeMask: Int): b_2 = insets?.let { b_2.of(it.getInsets(typeMask)) } ?: b_2.NONE

        fun i(typeMask: Int): b_2 = insets?.let { b_2.of(it.getInsetsIgnoringVisibility(typeMask)) } ?: b_2.NONE
    }

    @JvmField
    val a = Impl(insets)

    companion object {
        @JvmField
        val b = H0(WindowInsets.CONSUMED)
    }
}
