// Stand-in for Pc.f_2, ZXing's EAN-13 writer under its R8 name (kind picks the merged writer; 0 is EAN-13): the served encoder.
package Pc

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap

class f_2(@JvmField val kind: Int) : Ic.d_2 {
    override fun x(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix {
        require(format == 8) { "Can only encode EAN_13, but got " + A0.e_2.A(format) }
        @Suppress("UNCHECKED_CAST")
        return EAN13Writer().encode(contents, BarcodeFormat.EAN_13, 0, 0, hints as Map<EncodeHintType, *>?)
    }
}
