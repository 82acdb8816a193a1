// Stand-in for Play measurement's flag (R8 name): a the flag.
package com.google.android.gms.internal.measurement

object x1_2 {
    @JvmField
    val a = e1_2.Flag("measurement.secondary.enabled", false)
}
