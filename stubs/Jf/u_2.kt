// Stand-in for Jf.u_2, Kotlin's EmptyList under its R8 name.
package Jf

object u_2 {
    @JvmField
    val a: List<Nothing> = emptyList()
}
