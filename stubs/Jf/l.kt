// Stand-in for Jf.l, an R8-merged object of Kotlin collection helpers: v0(n, list) is the list without its
// first n items.
package Jf

object l {
    @JvmStatic
    fun v0(n: Int, list: List<*>): List<*> = list.drop(n)
}
