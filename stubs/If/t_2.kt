// Stand-in for If.t_2, Kotlin's Unit under its R8 name.
package If

object t_2 {
    @JvmField
    val a = Unit
}
