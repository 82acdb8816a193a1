// Stand-in for a push template renderer (renamed): its small icon and accent color, and render() which fills a builder with the push's title and text.
package push

import android.content.Context
import android.os.Bundle
import notification.NotificationBuilder

class PushRenderer(@JvmField val smallIcon: Int, @JvmField val accentColor: String?) {
    fun render(context: Context, extras: Bundle, notificationId: Int, builder: NotificationBuilder, payload: Any?): NotificationBuilder {
        builder.contentTitle = extras.getString("nt")
        builder.notification.icon = smallIcon
        return builder
    }
}
