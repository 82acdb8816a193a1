// Stand-in for P0.g_2, an R8-named status-bar background holder: b its entries, c and d the insets last pushed.
package P0

import D0.b_2

class g_2(@JvmField val b: List<c_2>) {
    @JvmField
    var c: b_2 = b_2.NONE

    @JvmField
    var d: b_2 = b_2.NONE
}
