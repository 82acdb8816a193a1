// Stand-in for Play measurement's flag (R8 name): a the flag.
package com.google.android.gms.internal.measurement

object c2_2 {
    @JvmField
    val a = e1_2.Flag("measurement.client.default_enabled", true)
}
