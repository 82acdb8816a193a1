// Stand-in for N4.j_2, an R8-named view that takes a visibility flag (b).
package N4

interface j_2 {
    fun b(flag: Boolean)
}
