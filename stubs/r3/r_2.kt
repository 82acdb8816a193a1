// Stand-in for r3.r_2, an R8-named media event listener.
package r3

interface r_2 {
    fun a(event: t_2)
    fun b()
    fun c(event: t_2)
    fun d()
    fun e(event: t_2)
}
