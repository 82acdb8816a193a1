// Stand-in for G1.M_2, a media3 holder under its R8 name: a is read only to load the class; k() clamps a value to
// a range.
package G1

object M_2 {
    @JvmField
    val a: Any = Any()

    @JvmStatic
    fun k(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
