// Stand-in for Play measurement's flag group supplier (R8 name): b.a.a the group.
package com.google.android.gms.internal.measurement

object U1_2 {
    @JvmField
    val b = y1_2.Supplier(y1_2.Holder(V1_2()))
}
