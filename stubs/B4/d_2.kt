// Stand-in for B4.d_2, CleverTap's in-app controller (R8 name): g collects the suppressed in-apps, h formats their time.
package B4

import java.text.SimpleDateFormat

class d_2(@JvmField val h: SimpleDateFormat) {
    @JvmField
    val g: MutableList<Map<String, Any?>> = ArrayList()
}
