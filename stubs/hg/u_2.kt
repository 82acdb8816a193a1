// Stand-in for hg.u_2, an R8-named completion: G(Boolean) takes a completion flag, G(result) a result (as hg.v0_2);
// it keeps the last of each.
package hg

class u_2 : v0_2 {
    var last: Boolean? = null
        private set

    var lastResult: If.h_2? = null
        private set

    fun G(success: Boolean) {
        last = success
    }

    override fun G(result: If.h_2) {
        lastResult = result
    }
}
