// Stand-in for callbacks.d_2, an R8-named holder whose c is read only to load the class.
package callbacks

object d_2 {
    @JvmField
    val c: Any = Any()
}
