// Stand-in for com.google.android.gms.internal.measurement.i3_2, the R8-named "set analytics collection enabled" task.
package com.google.android.gms.internal.measurement

import tracking.FirebaseTracker

class i3_2(private val measurement: FirebaseTracker.Measurement, private val enabled: Boolean) : Runnable {
    override fun run() {
        measurement.collectionEnabled = enabled
    }
}
