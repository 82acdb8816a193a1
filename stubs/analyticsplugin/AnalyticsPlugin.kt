// Stand-in for analyticsplugin.AnalyticsPlugin, the Firebase Analytics Flutter plugin (renamed): holds its analytics instance.
package analyticsplugin

import com.google.android.gms.internal.measurement.e3_2

class AnalyticsPlugin(@JvmField val analytics: Analytics)

/** The analytics instance; `a` is its measurement client. */
class Analytics(@JvmField val a: MeasurementClient)

/** The measurement client: runs each queued call, which records a user property. */
class MeasurementClient {
    @JvmField val userProperties = HashMap<String?, String?>()
    fun c(call: e3_2) = call.run()
}
