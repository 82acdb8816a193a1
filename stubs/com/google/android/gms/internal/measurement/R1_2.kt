// Stand-in for Play measurement's flag group accessor (R8 name): b.get() the group.
package com.google.android.gms.internal.measurement

object R1_2 {
    @JvmField
    val b = e1_2.Flag("measurement.group.rb_attribution_service", true)
}
