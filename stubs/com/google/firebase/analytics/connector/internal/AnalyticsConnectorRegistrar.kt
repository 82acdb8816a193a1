// Stand-in for Firebase Analytics' AnalyticsConnectorRegistrar (firebase-analytics is not served) under the R8 name of
// its component factory: zza builds the analytics connector from the registration.
package com.google.firebase.analytics.connector.internal

import app.components.Registration

class AnalyticsConnectorRegistrar {
    class Connector(@JvmField val registration: Registration)

    companion object {
        @JvmStatic
        fun zza(registration: Registration): Any? = Connector(registration)
    }
}
