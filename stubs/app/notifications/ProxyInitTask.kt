// Stand-in for app.notifications.ProxyInitTask, an R8-merged Firebase Messaging runnable; kind 1 sets or
// clears the app's notification delegate (Play services) and completes the task source.
package app.notifications

import android.app.NotificationManager
import android.content.Context
import com.google.android.gms.tasks.TaskCompletionSource

class ProxyInitTask(
    private val kind: Int,
    private val context: Context,
    private val source: TaskCompletionSource<Void>,
    private val enabled: Boolean,
) : Runnable {
    override fun run() {
        try {
            val manager = context.getSystemService(NotificationManager::class.java)!!
            manager.notificationDelegate = if (enabled) "com.google.android.gms" else null
        } finally {
            source.trySetResult(null)
        }
    }
}
