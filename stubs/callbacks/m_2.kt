// Stand-in for callbacks.m_2, an R8-named completion callback: c() when done, a(error) on failure.
package callbacks

interface m_2 {
    fun c()

    fun a(error: Exception?)
}
