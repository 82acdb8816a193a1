// Stand-in for androidx.core's NotificationManagerCompat under its R8 name (z0.T_2): the code calls it by
// the renamed members, which the served class lacks. It delegates to the served NotificationManagerCompat.
package z0

import android.content.Context
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat

class T_2(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    /** The notifications this app has posted that are still showing. */
    fun b(): List<StatusBarNotification> = manager.activeNotifications

    /** Cancels the notification posted under [tag] and [id]. */
    fun a(id: Int, tag: String?) = manager.cancel(tag, id)
}
