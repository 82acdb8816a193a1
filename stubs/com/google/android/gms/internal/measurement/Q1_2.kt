// Stand-in for Play measurement's flag factory of the test group (R8 name): a makes its flags.
package com.google.android.gms.internal.measurement

object Q1_2 {
    @JvmField
    val a = e1_2.Factory()
}
