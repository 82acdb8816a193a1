// Stand-in for r3.s_2, an R8-named listener-set event: tells one listener of an event.
package r3

interface s_2 {
    fun c(listener: r_2, event: t_2, flag: Boolean)
}
