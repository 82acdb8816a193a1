// Stand-in for NotificationCompat.Builder (renamed): the notification being built with its views, texts, intents, color and flags.
package notification

import android.app.Notification
import android.app.PendingIntent
import android.widget.RemoteViews

class NotificationBuilder {
    @JvmField
    val notification = Notification()
    @JvmField
    var contentView: RemoteViews? = null
    @JvmField
    var bigContentView: RemoteViews? = null
    @JvmField
    var subText: CharSequence? = null
    @JvmField
    var timeoutAfter: Long = 0
    @JvmField
    var contentTitle: CharSequence? = null
    @JvmField
    var contentIntent: PendingIntent? = null
    @JvmField
    var color: Int = 0
    var style: Any? = null
        private set

    fun setFlag(flag: Int, on: Boolean) {
        notification.flags = if (on) notification.flags or flag else notification.flags and flag.inv()
    }

    fun setStyle(style: Any?) {
        this.style = style
    }

    companion object {
        @JvmStatic
        fun limitLength(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
