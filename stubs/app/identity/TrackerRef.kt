// Stand-in for Mixpanel's OnPrefsLoadedListener (renamed): the tracker whose handler is told the stored distinct id.
package app.identity

import android.os.Handler

class TrackerRef(@JvmField val tracker: Tracker) {
    /** The tracker's message dispatcher and its instance token. */
    class Tracker(@JvmField val dispatcher: Dispatcher, @JvmField val instanceToken: String)

    class Dispatcher(@JvmField val handler: Handler)
}
