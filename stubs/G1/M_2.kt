// Stand-in for G1.M_2, a media3 holder under its R8 name: a is read only to load the class.
package G1

object M_2 {
    @JvmField
    val a: Any = Any()
}
