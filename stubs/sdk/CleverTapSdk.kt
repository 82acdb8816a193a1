// Stand-in for CleverTap's CleverTapAPI (renamed): instances by account, whether a push is CleverTap's (wzrk_ keys), the notifications it rendered,
// and the push queue (an impression per rendered push) that a flush sends on (to `sent`, in place of the CleverTap servers).
package sdk

import android.content.Context
import android.os.Bundle

class CleverTapSdk(accountId: String) {
    class Logger {
        fun debug(tag: String, message: String) {
            android.util.Log.d(tag, message)
        }
    }

    class Config(val accountId: String) {
        val logger = Logger()
    }

    class NotificationInfo(@JvmField val fromCleverTap: Boolean)

    val config = Config(accountId)
    val rendered = ArrayList<Pair<Any, Bundle>>()
    val pushQueue = java.util.concurrent.ConcurrentLinkedQueue<Bundle>()
    val sent = ArrayList<Bundle>()

    init {
        synchronized(instances) { instances[accountId] = this }
    }

    fun renderNotification(renderer: Any, context: Context?, extras: Bundle) {
        synchronized(rendered) { rendered.add(renderer to extras) }
        pushQueue.add(extras)
    }

    companion object {
        private val instances = HashMap<String, CleverTapSdk>()

        @JvmStatic
        var templateHandler: Any? = null

        @JvmStatic
        fun forAccount(context: Context?, accountId: String): CleverTapSdk? = synchronized(instances) { instances[accountId] }

        @JvmStatic
        fun getGlobalInstance(context: Context?, accountId: String): CleverTapSdk? = forAccount(context, accountId)

        @JvmStatic
        fun notificationInfo(extras: Bundle): NotificationInfo =
            NotificationInfo(extras.keySet().any { it.startsWith("wzrk_") })
    }
}
