// Stand-in for handlers.PluginHost, a plugin's activity holder (renamed): the current activity.
package handlers

import java.lang.ref.WeakReference

object PluginHost {
    @JvmField
    var activityRef: WeakReference<Any?>? = null
}
