// Stand-in for A0.e_2, R8-named enum helpers: A() names a barcode format by its 1-based number (ZXing's order).
package A0

import com.google.zxing.BarcodeFormat

object e_2 {
    @JvmStatic fun A(format: Int): String = BarcodeFormat.values().getOrNull(format - 1)?.name ?: "null"
}
