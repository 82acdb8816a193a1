// Stand-in for D0.b_2, the R8 name of androidx.core's Insets: a left, b top, c right, d bottom; b(x, y) is max.
package D0

import kotlin.math.max

data class b_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int) {
    companion object {
        @JvmField
        val NONE = b_2(0, 0, 0, 0)

        @JvmStatic
        fun b(x: b_2, y: b_2): b_2 = b_2(max(x.a, y.a), max(x.b, y.b), max(x.c, y.c), max(x.d, y.d))

        @JvmStatic
        fun of(insets: android.graphics.Insets): b_2 = b_2(insets.left, insets.top, insets.right, insets.bottom)
    }
}
