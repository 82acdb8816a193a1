// Stand-in for S9.M0_2, the measurement client (R8 name): T() logs an event with its origin; the events are kept.
package S9

import android.os.Bundle

class M0_2 {
    @JvmField val events: MutableList<Triple<Bundle?, String, String>> = ArrayList()

    @Synchronized fun T(params: Bundle?, origin: String, name: String) {
        events.add(Triple(params, origin, name))
    }
}
