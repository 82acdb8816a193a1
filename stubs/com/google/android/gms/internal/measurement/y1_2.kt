// Stand-in for Play measurement's flag group supplier (R8 name): b.a.a the group's flags.
package com.google.android.gms.internal.measurement

object y1_2 {
    class Holder(@JvmField val a: Any)
    class Supplier(@JvmField val a: Holder)

    @JvmField
    val b = Supplier(Holder(z1_2()))
}
