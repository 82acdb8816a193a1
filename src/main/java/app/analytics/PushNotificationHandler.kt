/*
 * Answers WebEngage push callbacks: received data passes through unchanged, and dismiss and show
 * do nothing. Each click callback posts a PushEventTask to MainThread.handler and then brings
 * MainActivity forward. The posted task runs after the callback returns, so it gets only the
 * action string and the action id read here.
 */
package app.analytics

import android.content.Context
import android.content.Intent
import app.push.PushEventTask
import com.drarotor.app.MainActivity
import com.webengage.sdk.android.actions.render.PushNotificationData
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks

class PushNotificationHandler : PushNotificationCallbacks {
    override fun onPushNotificationReceived(
        context: Context,
        pushNotificationData: PushNotificationData,
    ): PushNotificationData {
        return pushNotificationData
    }

    override fun onPushNotificationClicked(
        context: Context,
        pushNotificationData: PushNotificationData,
    ): Boolean {
        // Uses the primary call-to-action; without one, the action posted is null, and no action
        // id is sent.
        MainThread.handler.post(
            PushEventTask(
                2,
                pushNotificationData.primeCallToAction?.action,
                null,
            ),
        )
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        return true
    }

    override fun onPushNotificationActionClicked(
        context: Context,
        pushNotificationData: PushNotificationData,
        actionId: String,
    ): Boolean {
        MainThread.handler.post(
            PushEventTask(
                2,
                pushNotificationData.getCallToActionById(actionId)?.action,
                actionId,
            ),
        )
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        return true
    }

    override fun onPushNotificationDismissed(
        context: Context,
        pushNotificationData: PushNotificationData,
    ) = Unit

    override fun onPushNotificationShown(
        context: Context,
        pushNotificationData: PushNotificationData,
    ) = Unit
}
