package com.drarotor.app.push

import android.content.Context
import z0.T_2

/**
 * Dismisses a posted notification by its stable id, then runs the given
 * summary refresh on the notification manager.
 */
object NotificationRecall {

    /**
     * String.hashCode is fixed for a given string, so repeated calls map one stable id to one Int.
     * Different ids can collide.
     */
    fun stableNotificationId(stableId: String): Int = stableId.hashCode()

    fun dismiss(
        context: Context,
        stableId: String,
        refreshSummary: (T_2) -> Unit = {}
    ): Boolean {
        val notificationHelper = T_2(context)
        val notificationId = stableNotificationId(stableId)
        val wasVisible = notificationHelper.b().any { it.id == notificationId }
        notificationHelper.a(notificationId, null)
        refreshSummary(notificationHelper)
        return wasVisible
    }
}
