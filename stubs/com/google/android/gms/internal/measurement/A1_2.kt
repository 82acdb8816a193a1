// Stand-in for Play measurement's flags (R8 name): a and c.
package com.google.android.gms.internal.measurement

object A1_2 {
    @JvmField
    val a = e1_2.Flag("measurement.feature.enabled", false)
    @JvmField
    val c = e1_2.Flag("measurement.feature.enabled_client", false)
}
