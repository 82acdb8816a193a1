// Stand-in for Ic.d_2, ZXing's Writer under its R8 name.
package Ic

import com.google.zxing.common.BitMatrix
import java.util.EnumMap

interface d_2 {
    fun x(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix
}
