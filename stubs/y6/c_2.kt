// Stand-in for y6.c_2, the RUM model diff helpers (R8 name): the diff built by [diff] of two values, or null when equal.
package y6

object c_2 {
    @JvmStatic
    fun b(old: Any, new: Any, diff: (Any?) -> Any?): Any? = c(old, new, diff)

    @JvmStatic
    fun c(old: Any?, new: Any?, diff: (Any?) -> Any?): Any? = if (old == new) null else diff(a_2(old, new))
}
