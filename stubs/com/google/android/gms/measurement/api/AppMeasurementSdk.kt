// Stand-in for Play measurement's AppMeasurementSdk (not served) under its R8 name a() (register an event listener): keeps the listeners.
package com.google.android.gms.measurement.api

class AppMeasurementSdk {
    val listeners = ArrayList<Any>()

    fun a(listener: Any) {
        listeners.add(listener)
    }
}
