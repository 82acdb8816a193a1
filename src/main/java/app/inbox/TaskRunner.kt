/*
 * Bundles several unrelated one-shot jobs behind a single Runnable, and kind picks which one runs.
 * Job 0 ends a swipe refresh. Job 1 configures the notification delegate and then completes a
 * task. Job 2 passes the flag into the analytics measurement object. Job 3 sets the SDK enabled
 * state and reports the result to a callback. Any other kind swaps the camera capture-result
 * listener. receiver and payload are cast per job, so callers must pair each kind with the
 * matching objects, and flag is the boolean each job applies.
 */
package app.inbox

import android.app.NotificationManager
import android.content.Context
import android.os.Binder
import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bridge.PrivacyBridge
import camera.CaptureControl
import camera.SessionUpdateListener
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.tasks.TaskCompletionSource
import errors.CameraStoppedException
import future.Completer
import prefs.PreferenceUtils
import refresh.RefreshController
import sdk.SdkManager
import tracking.FirebaseTracker
import tracking.ResultCallback

/**
 * Runs one of several small jobs, chosen by [kind]; [receiver] and [payload] carry the job's objects.
 */
class TaskRunner(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?,
    val flag: Boolean
) : Runnable {

    /**
     * Fixes kind 3 and reorders the arguments: the callback becomes receiver and the bridge
     * becomes payload.
     */
    constructor(flag: Boolean, callback: ResultCallback, bridge: PrivacyBridge) : this(3, callback, bridge, flag)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val layout = receiver as SwipeRefreshLayout
                val controller = payload as RefreshController
                // The refresh indicator always stops. The layout is disabled only when flag is
                // false and the host's LoadState reports complete.
                layout.isRefreshing = false
                if (!flag && (controller.host.store.value as LoadState).complete) {
                    layout.isEnabled = false
                }
            }
            1 -> {
                val context = receiver as Context
                val completion = payload as TaskCompletionSource<Void?>
                try {
                    // A calling uid that differs from the app's own uid only logs. Preferences and
                    // the delegate are left untouched, but the task still completes.
                    if (Binder.getCallingUid() != context.applicationInfo.uid) {
                        Log.e(
                            "FirebaseMessaging",
                            "error configuring notification delegate for package " + context.packageName
                        )
                    } else {
                        // The initialized preference is written before the notification manager is
                        // touched.
                        val editor = PreferenceUtils.getPreferences(context).edit()
                        editor.putBoolean("proxy_notification_initialized", true)
                        editor.apply()
                        val notificationManager = context.getSystemService(NotificationManager::class.java)
                        if (flag) {
                            com.google.firebase.messaging.r_2.o(notificationManager)
                        } else if ("com.google.android.gms" == notificationManager?.notificationDelegate) {
                            com.google.firebase.messaging.r_2.x(notificationManager)
                        }
                    }
                } finally {
                    // Runs on every path, including the uid mismatch and thrown exceptions, so
                    // waiters on the task always see it complete. trySetResult does not throw if
                    // the task was already completed.
                    completion.trySetResult(null)
                }
            }
            2 -> {
                val tracker = receiver as FirebaseTracker
                val completion = payload as TaskCompletionSource<Void?>
                try {
                    val measurement = tracker.analytics.a
                    measurement.c(i3_2(measurement, flag))
                    // The task resolves with null on success, or with the caught exception
                    // otherwise.
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            3 -> {
                val callback = receiver as ResultCallback
                val bridge = payload as PrivacyBridge
                try {
                    SdkManager.getInstance().setEnabled(flag)
                    callback.invoke(Result.success(Unit))
                } catch (e: Exception) {
                    // Any exception, including one thrown from callback.invoke, goes to the bridge
                    // together with the same callback.
                    bridge.reportError(callback, e)
                }
            }
            else -> {
                val control = receiver as CaptureControl
                val completer = payload as Completer
                // The previous listener is removed first, so at most one session listener from
                // this path stays registered. The flag is stored even when the camera turns out to
                // be inactive.
                control.cameraControl.removeCaptureResultListener(control.resultListener)
                control.enabled = flag
                if (!control.active) {
                    // When inactive, the completer fails and no new listener is added.
                    completer.setException(CameraStoppedException("Camera is not active."))
                } else {
                    val sessionId = control.cameraControl.updateSessionConfig()
                    val listener = SessionUpdateListener(control, sessionId, completer)
                    // Kept on the control so that the next run can remove exactly this listener.
                    control.resultListener = listener
                    control.cameraControl.addCaptureResultListener(listener)
                }
            }
        }
    }
}
