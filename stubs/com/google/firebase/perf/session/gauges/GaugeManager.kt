// Stand-in for Firebase Performance's GaugeManager: the one instance (no gauges are collected).
package com.google.firebase.perf.session.gauges

class GaugeManager private constructor() {
    companion object {
        private val instance = GaugeManager()

        @JvmStatic
        fun getInstance(): GaugeManager = instance
    }
}
