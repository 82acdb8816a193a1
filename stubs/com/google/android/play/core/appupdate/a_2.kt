// Stand-in for Play's update service behind AppUpdateManager (the store can't be had). The store's
// version of this app is a setting: system property `appupdate.availableVersionCode` (unset: the store
// has none). An update is available when that version is above the installed one. c() starts the update
// flow: it launches the flow's intent for a result and completes with the launch's result code; d() does the same
// for the in-app-update plugin's info.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import playupdate.UpdateInfo
import playupdate.UpdateResult

class a_2(private val context: Context) : AppUpdateManager {
    override fun a(): Task<UpdateResult?> {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        val store = System.getProperty("appupdate.availableVersionCode")?.toIntOrNull() ?: 0
        if (store <= installed) return Tasks.forResult(UpdateResult(1, store, null))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        val flow = PendingIntent.getActivity(context, store, intent, PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forResult(UpdateResult(2, store, flow))
    }

    fun c(result: UpdateResult, activity: Activity, options: UpdateInfo?): Task<Any?> {
        val flow = result.pendingIntentFor(options) ?: return Tasks.forResult<Any?>(Activity.RESULT_CANCELED)
        activity.startIntentSenderForResult(flow.intentSender, REQUEST_CODE, null, 0, 0, 0)
        return Tasks.forResult<Any?>(Activity.RESULT_OK)
    }

    companion object {
        const val REQUEST_CODE = 1276

        /** Starts the update flow of [info] for the type in [options] from [activity], if Play offers one. */
        @JvmStatic
        fun d(info: Aa.a_2, activity: Activity, options: Aa.l): Boolean {
            val flow = info.b(options) ?: return false
            activity.startIntentSenderForResult(flow.intentSender, REQUEST_CODE, null, 0, 0, 0)
            return true
        }
    }
}
