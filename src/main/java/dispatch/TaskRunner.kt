/*
 * Packs many unrelated deferred actions into one zero-argument function object. The constructor
 * stores a target and an integer kind, and invoke() switches on kind, casts target to the type
 * that branch expects, and runs that branch. A branch does one of three things: it performs a side
 * effect and returns Unit, it computes and returns a value, or it builds a message string only
 * when asked, so formatting costs nothing unless invoke() runs. Instances hold no mutable state of
 * their own, so one can be invoked repeatedly, and each call repeats the work. Any kind above 28
 * or below 0 falls to the final branch.
 */
package dispatch

import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.work.impl.WorkDatabase_Impl
import appcontext.Ctx
import app.async.FunctionDispatcher
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.datadog.android.api.context.DatadogContext
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.domain.scope.c_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.t_2
import diagnostics.PlayLogger
import errors.UpdateException
import eventlog.EventLogger
import feature.FeatureInfo
import filesystem.ExistsCheck
import fileutil.existsSafe
import fileutil.listFilesSafe
import fileutil.mkdirsSafe
import fileutil.safeCall
import jobscheduler.JobSchedulerApi34
import jobscheduler.JobSchedulerHelper
import logging.LogCategory
import logging.LogLevel
import logging.Tracker
import messages.ErrorMessage
import migration.CopyRequest
import migration.MoveRequest
import ndk.TransactionStatusContinuation
import network.AppUpdateService
import network.CompleteUpdateTask
import resolver.ResolveHelper
import results.ResultHolder
import scheduling.ResolveContinuation
import scheduling.SchedulerRunner
import scheduling.StorageRequest
import service.UnreachableError
import app.dispatch.CredentialManagerImpl
import state.StateProvider
import storage.DomainResolver
import storage.TrackerHolder
import tasks.TaskOne
import tasks.TaskThree
import tasks.TaskTwo
import telemetry.TelemetryCore
import update.UpdateHolder
import useragent.UserAgentSource
import workspec.SdkConstants
import java.io.File
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref

/**
 * The pairing of kind and target is not checked on construction; a target of the wrong type fails
 * with ClassCastException only when invoke() reaches its cast, and a null target fails the same
 * way in every branch except kind 5, which formats it as "null".
 */
class TaskRunner(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Blocks the calling thread until the latch count reaches zero, so this must not run on a
        // thread the counting-down work depends on; an interrupt surfaces as InterruptedException.
        0 -> (target as Dependency).latch.await()
        1 -> {
            (target as TaskOne).setState(0)
            Unit
        }
        2 -> {
            (target as TaskTwo).setState(0)
            Unit
        }
        3 -> {
            (target as TaskThree).setState(0)
            Unit
        }
        // Returns the state's ordinal as a plain Int, e.g. an ordinal of 2 gives 2; a state with
        // ordinal 4 or more reaches the throw.
        4 -> when ((target as StateProvider).currentState().ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> throw UnreachableError('\u0000', 3)
        }
        // Kinds 5, 7, 8, 12, 14, 15, 20 and 21 only build message text from the target, so the
        // string work happens only when invoke() runs.
        5 -> String.format(Locale.US, "SDK core already has \"%s\" listener registered.", target)
        6 -> (target as TelemetryCore).coreFeature().value
        7 -> String.format(
            Locale.US, "Feature \"%s\" is being registered, but no SDK instance is available. Make sure the SDK is properly initialized.",
            (target as FeatureInfo).name
        )
        // The continuation's file property is cast to File, so a non-File value throws here
        // instead of producing the message.
        8 -> "Unable to clear the NDK crash report file: " +
                ((target as TransactionStatusContinuation).file as File).absolutePath
        9 -> {
            // Hands the continuation to ResolveHelper and discards any result.
            ResolveHelper.resolve(target as ResolveContinuation)
            Unit
        }
        10 -> {
            // Cancels scheduled jobs, runs one compiled database statement inside a transaction,
            // then schedules again from the request's configuration and schedulers.
            val request = target as StorageRequest
            val database = request.database

            val sdkInt = Build.VERSION.SDK_INT
            val context = request.context

            val tag = JobSchedulerHelper.TAG

            // On API 34 and above the helper's scheduler also gets cancelAll(), before the
            // pending-job sweep below, which runs on every API level.
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                JobSchedulerApi34.getScheduler(context).cancelAll()
            }

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            // Pending jobs are cancelled one by one by id; a null or empty list skips the loop.
            val list = JobSchedulerHelper.getPendingJobs(context, jobScheduler)
            if (list != null && !list.isEmpty()) {
                val iterator = list.iterator()

                while (iterator.hasNext()) {
                    val jobInfo = iterator.next()
                    JobSchedulerHelper.cancelJob(jobScheduler, jobInfo.id)
                }
            }

            val workSpecs = database.u()
            val workDatabaseImpl = workSpecs.database as WorkDatabase_Impl
            // Checked before beginTransaction(), so a call from inside a suspending transaction
            // fails before any statement runs.
            workDatabaseImpl.assertNotSuspendingTransaction()
            val statement = workSpecs.statement as SdkConstants
            val compiledStatement = statement.a()
            // setTransactionSuccessful() runs only if execute() succeeds. endTransaction() runs even if either throws.
            // statement.k(compiledStatement) runs last, in every case.
            try {
                workDatabaseImpl.beginTransaction()
                try {
                    compiledStatement.execute()
                    workDatabaseImpl.setTransactionSuccessful()
                } finally {
                    workDatabaseImpl.endTransaction()
                }
            } finally {
                statement.k(compiledStatement)
            }
            // Scheduling runs only after the transaction has ended; if the statement throws, the
            // finally blocks still run but this line is skipped.
            SchedulerRunner.schedule(request.configuration, database, request.schedulers)
            Unit
        }
        11 -> {
            (target as Function0<*>).invoke()
            Unit
        }
        12 -> String.format(
            Locale.US, "No RumMonitor for the SDK instance with name %s found, returning no-op implementation.",
            (target as Tracker).name
        )
        13 -> {
            val source = target as UserAgentSource
            // When http.agent is unset, the null becomes an empty string below and the built
            // fallback string is returned.
            val property: String? = System.getProperty("http.agent")
            val deviceInfo = source.deviceInfo
            // keep only tabs and printable ASCII characters
            val sanitized = property?.filter { ch -> ch == '\t' || (' ' <= ch && ch < '\u007f') } ?: ""
            // Example: a property made only of a newline filters to an empty string, which is
            // blank, so the fallback is built; a property "abc" followed by a non-ASCII letter
            // filters to "abc" and is returned.
            if (sanitized.isBlank()) {
                "Datadog/${source.sdkVersion} (Linux; U; Android ${deviceInfo.osVersion()}; ${deviceInfo.deviceModel()} Build/${deviceInfo.buildId()})"
            } else {
                sanitized
            }
        }
        14 -> "Unable to find host for site " + (target as DatadogContext).site + "; we will retry later."
        15 -> String.format(
            Locale.US, "RUM feature received an event with unknown value of \"type\" property=%s.",
            (target as Map<*, *>)["type"]
        )
        16 -> {
            val holder = target as UpdateHolder
            val updateManager = holder.updateManager
            // Does nothing when the holder has no update manager.
            if (updateManager != null) {
                val updateService = updateManager.a
                val appContext = updateManager.c
                val packageName = appContext.packageName
                val connector = updateService.connector
                // With no connector, error code -9 is logged only if PlayCore ERROR logging is
                // enabled, a failed task with UpdateException(-9) is created, and nothing is
                // posted.
                if (connector == null) {
                    val logger = AppUpdateService.logger
                    val errorCode = -9
                    val args = arrayOf<Any>(errorCode)
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args))
                    }
                    Tasks.forException<Any>(UpdateException(-9))
                } else {
                    AppUpdateService.logger.info("completeUpdate(%s)", packageName)
                    val source = TaskCompletionSource<Any?>()
                    val updateTask = CompleteUpdateTask(updateService, source, source, packageName, 1)
                    // The first task is wrapped by the second, and only the wrapper is posted to
                    // the connector's handler; both share the same completion source.
                    val postedTask = CompleteUpdateTask(connector, source, source, updateTask, 2)
                    connector.handler().post(postedTask)
                    source.task
                }
            }
            // Whichever path runs, invoke() returns Unit; the tasks built above are not handed
            // back.
            Unit
        }
        17 -> run {
            // Returns true when the source does not exist and false at the first failed check;
            // otherwise it returns true once every child has gone through the per-child operation.
            val request = target as MoveRequest
            val mover = request.mover
            val sourceDir = request.source
            val destinationDir = request.destination

            val logger = mover.logger
            val exists = existsSafe(sourceDir, logger)
            if (!exists) {
                logger.log(
                    LogLevel.INFO, LogCategory.MAINTAINER,
                    ErrorMessage(sourceDir, 8)
                )
                return@run true
            }

            // safeCall is given false as its default, and a false result is handled the same way
            // as a source that fails the check.
            val sourceIsDirectory = safeCall(sourceDir, false, logger, ExistsCheck(1)) as Boolean
            if (!sourceIsDirectory) {
                val msg = ErrorMessage(sourceDir, 9)
                logger.log(
                    LogLevel.ERROR, listOf(
                        LogCategory.MAINTAINER,
                        LogCategory.TELEMETRY
                    ), msg
                )
                return@run false
            }

            val destinationExists = existsSafe(destinationDir, logger)
            if (destinationExists) {
                val destinationIsDirectory = safeCall(destinationDir, false, logger, ExistsCheck(1)) as Boolean
                if (!destinationIsDirectory) {
                    logger.log(
                        LogLevel.ERROR,
                        listOf(LogCategory.MAINTAINER, LogCategory.TELEMETRY),
                        ErrorMessage(destinationDir, 11)
                    )
                    return@run false
                }
            } else {
                // A missing destination is created; if creation fails the run ends with false.
                val created = mkdirsSafe(destinationDir, logger)
                if (!created) {
                    logger.log(
                        LogLevel.ERROR,
                        listOf(LogCategory.MAINTAINER, LogCategory.TELEMETRY),
                        ErrorMessage(sourceDir, 10)
                    )
                    return@run false
                }
            }

            // A null listing is treated as empty, so the run ends with true with no child handled.
            val childFiles: Array<File> = listFilesSafe(sourceDir, logger) ?: emptyArray()

            childFiles.forEach { childFile ->
                val destinationFile = File(destinationDir, childFile.name)
                // Each child maps to the same name under the destination, e.g. source/a.txt to
                // destination/a.txt; the first false result stops the loop and returns false, and
                // children handled before it are not rolled back.
                val success = safeCall(childFile, false, logger, FunctionDispatcher(destinationFile, 10)) as Boolean
                if (!success) {
                    return@run false
                }
            }
            true
        }
        // The as-cast smart-casts target within the same expression, so directory is read from the
        // same request.
        18 -> (target as CopyRequest).operation.execute(target.directory)
        19 -> {
            val bundle = target as t_2
            // Reads three fields of the bundle, each cast to its expected type, and builds a
            // ResultHolder; the two domain strings come from DomainResolver under keys comms_dmn
            // and comms_dmn_spiky for this account, with null passed as the default.
            val ctx = bundle.b as Ctx
            val config = bundle.c as CleverTapInstanceConfig
            val holder = bundle.d as TrackerHolder
            ResultHolder(
                EventLogger(
                    config.u, config.logger, config.accountId
                ),
                DomainResolver.getString(ctx.context, ctx.config.accountId, "comms_dmn", null),
                DomainResolver.getString(ctx.context, ctx.config.accountId, "comms_dmn_spiky", null),
                config.b, config.d, config.e, config.f,
                config.accountId, config.accountToken,
                holder.deviceInfo().sdkVersion.toString(),
                config.logger,
                config.accountId
            )
        }
        20 -> String.format(
            Locale.US, "The computed duration for your resource: %s was 0 or negative. In order to keep the resource event we forced it to 1ns.",
            (target as c_2).c
        )
        21 -> with(target as RumRawEvent.StartAction) {
            String.format(
                Locale.US, "RUM Action (%s on %s) was dropped, because another action is still active for the same view",
                a,
                b
            )
        }
        22 -> with(target as CredentialManagerImpl) {
            // Prefers the activity's package name and falls back to the stored context when no
            // activity is set; e.g. package com.example.app yields
            // com.example.app.flutter.share_provider.
            val activity = this.activity as Activity?
            val appContext = activity ?: (this.context as Context)
            appContext.packageName + ".flutter.share_provider"
        }
        23 -> with(target as Activity) {
            // relaunch the app's own launcher activity
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
                // Assigning flags replaces any flags the launch intent carried with
                // FLAG_ACTIVITY_CLEAR_TOP alone, so a running instance of the launcher activity in
                // the task is brought forward with the activities above it finished.
                setPackage(null)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(launchIntent)
            Unit
        }
        24 -> {
            ((target as Ref.ObjectRef<*>).element as HttpsURLConnection).disconnect()
            Unit
        }
        // Kind 25 to 28, and every kind that falls to the final branch, pass the controller to a
        // static helper on that controller's class and return its result.
        25 -> CredentialProviderBeginSignInController.`$r8$lambda$OYhwB46TeeE95vp_UZIRG4p_SnE`(target as CredentialProviderBeginSignInController)
        26 -> CredentialProviderCreatePasswordController.`$r8$lambda$GFlJXL_70gAT0nTUSI_7R5m2R5o`(target as CredentialProviderCreatePasswordController)
        27 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$GvK00uElfYLpBvi_bqSrzcaE3Io`(target as CredentialProviderCreatePublicKeyCredentialController)
        28 -> CredentialProviderGetSignInIntentController.`$r8$lambda$0CceaXcXO808hVbG1PFwXNfQChw`(target as CredentialProviderGetSignInIntentController)
        else -> CreateDigitalCredentialController.`$r8$lambda$oEITb7BsTfA8aCvvb7LhtES9DOA`(target as CreateDigitalCredentialController)
    }
}
