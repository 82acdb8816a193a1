// Stand-in for Ic.d_2, ZXing's Writer under its R8 name.
package Ic

import java.util.EnumMap

interface d_2 {
    fun x(contents: String?, format: Int, hints: EnumMap<*, *>?): Lc.b_2
}
