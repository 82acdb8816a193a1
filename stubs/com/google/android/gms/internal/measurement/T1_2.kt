// Stand-in for Play measurement's flag factory of another flag group (R8 name): a makes its flags.
package com.google.android.gms.internal.measurement

object T1_2 {
    @JvmField
    val a = e1_2.Factory()
}
