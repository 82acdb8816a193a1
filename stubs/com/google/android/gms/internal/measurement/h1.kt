// Stand-in for Play measurement's flag (R8 name): a the flag.
package com.google.android.gms.internal.measurement

object h1 {
    @JvmField
    val a = e1_2.Flag("measurement.feature.count", 0L)
}
