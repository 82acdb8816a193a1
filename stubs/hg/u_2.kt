// Stand-in for hg.u_2, an R8-named class whose G(Boolean) takes a completion flag; it keeps the last one.
package hg

class u_2 {
    var last: Boolean? = null
        private set

    fun G(success: Boolean) {
        last = success
    }
}
