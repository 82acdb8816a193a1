// Stand-in for measurement's e3_2 (R8 name): the "set user property" call on the measurement client.
package com.google.android.gms.internal.measurement

import analyticsplugin.MeasurementClient

class e3_2(
    @JvmField val client: MeasurementClient, @JvmField val origin: Any?, @JvmField val name: String?,
    @JvmField val value: String?, @JvmField val setByApp: Boolean
) : Runnable {
    override fun run() {
        if (value == null) client.userProperties.remove(name) else client.userProperties[name] = value
    }
}
