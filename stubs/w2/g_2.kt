// Stand-in for w2.g_2, an R8-named error listener.
package w2

interface g_2 {
    fun h(e: Exception)
}
