// Stand-in for com.google.android.gms.internal.measurement.h3_2, the measurement SDK's set-user-id task (R8 name):
// run on the measurement queue, it records the user id on it.
package com.google.android.gms.internal.measurement

import plugins.AnalyticsPlugin

class h3_2(private val measurement: AnalyticsPlugin.Measurement, private val value: String?, private val kind: Int) :
    Runnable {
    override fun run() {
        measurement.userId = value
    }
}
