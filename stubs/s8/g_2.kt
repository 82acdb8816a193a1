// Stand-in for s8.g_2, an R8-named error listener.
package s8

interface g_2 {
    fun h(e: Exception)
}
