// Stand-in for CleverTap's push processing state (renamed): the account config, context, event-store
// provider and clock; showNotification records the notification id it is asked to show.
package app.push

import android.content.Context
import app.continuation.TransactionStatusContinuation
import app.storage.StorageMode
import com.clevertap.android.sdk.CleverTapInstanceConfig

class PushNotificationData(
    @JvmField val config: CleverTapInstanceConfig,
    @JvmField val context: Context,
    @JvmField val storeProvider: TransactionStatusContinuation,
    @JvmField val clock: StorageMode,
) {
    @JvmField
    val shown = ArrayList<Int>()

    fun showNotification(notificationId: Int, context: Context) {
        shown.add(notificationId)
    }
}
