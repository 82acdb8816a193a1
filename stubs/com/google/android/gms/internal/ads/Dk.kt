// Stand-in for internal.ads.Dk, an ads event listener under its R8 name: keeps the events it is handed.
package com.google.android.gms.internal.ads

class Dk : pK {
    @JvmField val events: MutableList<Any> = ArrayList()

    override fun h1(event: Any) {
        events.add(event)
    }
}
