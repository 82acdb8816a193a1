// Stand-in for Jf.l, an R8-merged object of Kotlin collection helpers: v0(n, list) is the list without its
// first n items; G0 is lastOrNull, R0 toList.
package Jf

object l {
    @JvmStatic
    fun v0(n: Int, list: List<*>): List<*> = list.drop(n)

    @JvmStatic
    fun G0(list: List<*>): Any? = list.lastOrNull()

    @JvmStatic
    fun <T> R0(items: Iterable<T>): List<T> = items.toList()
}
