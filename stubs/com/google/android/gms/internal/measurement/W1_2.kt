// Stand-in for Play measurement's flag (R8 name): a the flag.
package com.google.android.gms.internal.measurement

object W1_2 {
    @JvmField
    val a = e1_2.Flag("measurement.service.enabled", false)
}
