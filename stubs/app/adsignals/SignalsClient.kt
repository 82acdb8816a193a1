// Stand-in for the Mobile Ads signals client (renamed): its context, the URL patterns that count as Google's,
// its signal helper and collector; collecting signals hands the request's values to the collector function.
package app.adsignals

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.ads.Ps

class SignalsClient(
    @JvmField val context: Context,
    @JvmField val signalHelper: SignalHelper,
    @JvmField val hostPatterns: List<String>,
    @JvmField val pathPatterns: List<String>,
    @JvmField val signalCollector: Ps?,
    private val collector: (Context, Any?, Any?, Any?, Any?, Bundle?) -> Any?,
) {
    /** Builds view signals; appends click signals as the "ms" parameter. */
    class SignalHelper(@JvmField val signalGenerator: SignalGenerator?) {
        fun addClickSignals(uri: Uri, context: Context, view: View, activity: Activity?): Uri =
            uri.buildUpon().appendQueryParameter("ms", signalGenerator?.i(context, view, activity) ?: "").build()
    }

    fun interface SignalGenerator {
        fun i(context: Context, view: View, activity: Activity?): String
    }

    fun collectSignals(context: Context, a: Any?, b: Any?, c: Any?, d: Any?, extras: Bundle?): Any? = collector(context, a, b, c, d, extras)

    companion object {
        /** A URL whose host matches a host pattern and whose path matches a path pattern. */
        @JvmStatic
        fun isGoogleUrl(uri: Uri, hostPatterns: List<String>, pathPatterns: List<String>): Boolean {
            val host = uri.host ?: return false
            val path = uri.path ?: ""
            return hostPatterns.any { Regex(it).matches(host) } && pathPatterns.any { Regex(it).matches(path) }
        }

        @JvmStatic
        fun appendParam(uri: Uri, name: String, value: String): Uri = uri.buildUpon().appendQueryParameter(name, value).build()
    }
}
