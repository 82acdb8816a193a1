// Stand-in for hg.v0_2, a continuation under its R8 name: G resumes it with a result.
package hg

interface v0_2 {
    fun G(result: If.h_2)
}
