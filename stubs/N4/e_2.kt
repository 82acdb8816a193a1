// Stand-in for N4.e_2, an R8-named view that takes a visibility flag (c).
package N4

interface e_2 {
    fun c(flag: Boolean)
}
