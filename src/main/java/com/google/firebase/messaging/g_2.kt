/*
 * Implements three Play services task callbacks in one class, and each callback reads the shared
 * owner and callback fields under a different cast. As a continuation, it may swap an integer
 * result for a follow-up task. As a completion listener, it turns an update-check result into a
 * started update, an error, or an "unavailable" reply on an AppUpdateHandler. As a success
 * listener, it turns an authorization result into a sign-in success, an error, or a launched
 * intent sender. Register an instance only for the interface that matches the objects it was built
 * with, or the casts throw ClassCastException.
 */
package com.google.firebase.messaging

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import appupdate.AppUpdateHandler
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.e_2
import authorization.SignInError
import authorization.SignInErrorCode
import authorization.SignInSession
import authorization.SignInSuccess
import callbacks.SignInCallback
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.a_2
import com.drarotor.app.MainActivity
import continuations.ErrorMapper
import executors.InlineExecutor
import functions.Invokable
import platform.VersionCheck
import playupdate.UpdateInfo
import playupdate.UpdateResult
import results.ResultDispatcher
import io.flutter.plugin.common.MethodChannel

class g_2(
    @JvmField val owner: Any?,
    @JvmField val callback: Any?,
    @JvmField val requireForeground: Boolean,
) : Continuation<Int, Any?>, OnCompleteListener<UpdateResult?>, OnSuccessListener<AuthorizationResult?> {

    /**
     * Puts the callback into the second slot, so onSuccess can cast owner to SignInSession and
     * callback to SignInCallback.
     */
    constructor(session: SignInSession, requireForeground: Boolean, callback: SignInCallback) :
        this(session, callback, requireForeground)

    /**
     * Passes the task through unchanged unless VersionCheck.is31() holds and the result is 402. In
     * that case it chains h_2.a on the same context and intent, mapped by ErrorMapper(25) on an
     * inline executor. Reading task.result of a failed task throws, which fails the continuation
     * task with that exception.
     */
    override fun then(task: Task<Int>): Any? {
        val context = owner as Context
        val intent = callback as Intent
        return if (VersionCheck.is31() && (task.result as Int) == 402) h_2.a(context, intent, requireForeground)
            .continueWith(InlineExecutor(0), ErrorMapper(25))
        else task
    }

    override fun onComplete(task: Task<UpdateResult?>) {
        val session = owner as AppUpdateHandler
        val updateInfo = session.updateInfo as UpdateInfo?
        // Ignore results of checks that were superseded or arrive after disposal
        if (session.destroyed || session.pendingRequest !== callback) return
        // Clearing the token makes a later completion that carries this same token return early at
        // the identity check above.
        session.pendingRequest = null
        if (!task.isSuccessful) {
            // When requireForeground is set and an update is already active, a failed check only
            // logs and leaves the session's pending result untouched.
            if (requireForeground && session.activeUpdate != null) {
                Log.w("AppUpdate", "Could not check pending update", task.exception)
                return
            }
            val exception = task.exception
            session.fail("UPDATE_CHECK_FAILED", exception?.message)
            return
        }
        // A false gate ends a requireForeground check silently; otherwise the caller receives
        // UPDATE_NOT_FOREGROUND.
        if (!((session.gate as Invokable).invoke() as Boolean)) {
            if (requireForeground) return
            session.fail("UPDATE_NOT_FOREGROUND", "App is not in the foreground")
            return
        }
        val result = task.result as UpdateResult
        val isDownloaded = result.availability == 3
        // With requireForeground, only availability 3 goes on. Otherwise availability 2 also goes
        // on, but only when pendingIntentFor(updateInfo) returns a non-null value.
        if (requireForeground && !isDownloaded) return
        val isAvailableAndMatching = result.availability == 2 && result.pendingIntentFor(updateInfo) != null
        if (isDownloaded || isAvailableAndMatching) {
            // A fresh object gives this start its own identity, and that object is handed to the
            // completion listener below.
            session.activeUpdate = Any()
            val updateTask = try {
                (session.appUpdateManager as a_2)
                    .c(result, session.activity as MainActivity, updateInfo)
            } catch (e: ActivityNotFoundException) {
                session.fail("UPDATE_START_FAILED", e.message)
                return
            } catch (e: SecurityException) {
                session.fail("UPDATE_START_FAILED", e.message)
                return
            }
            updateTask.addOnCompleteListener(
                e_2(
                    7,
                    session,
                    session.activeUpdate,
                ),
            )
            return
        }
        session.pendingRequest = null
        session.activeUpdate = null
        // pendingResult is taken and cleared before the reply, so it is answered at most once.
        val callback = session.pendingResult
        session.pendingResult = null
        callback?.success("unavailable")
    }

    override fun onSuccess(rawResult: AuthorizationResult?) {
        val session = owner as SignInSession
        val callback = this.callback as SignInCallback
        val result = rawResult as AuthorizationResult
        val pendingIntent = result.f
        if (pendingIntent != null) {
            // Without requireForeground, the intent sender from result.f is not launched, and
            // UNAUTHORIZED is reported instead.
            if (!requireForeground) {
                ResultDispatcher.send(callback, SignInError(SignInErrorCode.UNAUTHORIZED, null, null))
                return
            }
            val activity = session.activity
            if (activity == null) {
                ResultDispatcher.send(callback, SignInError(SignInErrorCode.NO_ACTIVITY, "No activity available", null))
                return
            }
            try {
                // The callback is stored before the launch and cleared again if the launch throws,
                // so no callback stays pending for a launch that never happened.
                session.pendingCallback = callback
                activity.startIntentSenderForResult(
                    pendingIntent.intentSender,
                    53294,
                    null,
                    0,
                    0,
                    0,
                    null,
                )
            } catch (e: IntentSender.SendIntentException) {
                session.pendingCallback = null
                ResultDispatcher.send(callback, SignInError(SignInErrorCode.PENDING_INTENT_EXCEPTION, e.message, null))
            }
        } else {
            ResultDispatcher.send(callback, SignInSuccess(result.b, result.d, result.a))
        }
    }
}
