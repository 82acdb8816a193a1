/*
 * Carries out one deferred action, picked by an integer kind, on up to four captured values, so a
 * single Runnable type can be posted to any executor, handler or view queue. run casts the
 * captured values to the types that kind expects and then does that branch's work. The branches
 * cover transport event scheduling, web-view client callbacks sent over a message channel,
 * metadata and work-schedule persistence, media display, click-based event prediction, plugin
 * calls that complete a TaskCompletionSource, a login dialog, frame-metric listening, and camera
 * capture callbacks. Instances share no state with each other, so the creator must match each kind
 * with the argument types and order that its branch casts to.
 */
package app.dispatch

import actions.ViewAction

import analyticsplugin.AnalyticsPlugin

import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase

import appcore.AppInstance
import appcore.AppOptions

import bridge.GifDisplayTask
import bridge.InstanceManager
import bridge.ReplyForwarder
import bridge.WebViewClientProxy

import callbacks.ScheduleCallback

import camera.CaptureCallbackWrapper

import channels.MessageChannel
import io.flutter.plugin.common.BinaryMessenger
import channels.ResultCallback

import checks.Checks

import com.clevertap.android.sdk.gif.GifImageView
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.prirador.v2.android.sdk.network.model.TermsAndConditions
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig

import coreplugin.CoreOptions
import coreplugin.CorePlugin
import coreplugin.InitializeResult

import crashcore.ExceptionTask
import crashcore.KeyValueTask
import crashcore.LogTask

import crashplugin.CrashPlugin

import datasource.DataSourceError
import datasource.ResponseCodeError

import dialogs.OneTapDialog

import engine.Processor
import engine.Request

import errors.ApiErrors

import inapp.MediaConfig

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterError

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicMarkableReference

import links.LinkConfig

import lists.Lists

import listeners.MediaListener

import logging.Logs

import login.LoginState
import login.OneTapController

import logtypes.LogLevel
import logtypes.LogTarget

import media.ErrorViewSpec
import media.GifLoader
import media.ImageLoader
import media.LoaderAction
import media.VideoLoader

import messages.MessageProvider

import metadata.SessionMetadata

import metrics.FrameMetricsTracker

import ml.ModelManager
import ml.ModelTask

import model.CompletionListener
import model.GenerationalId

import org.json.JSONObject

import persist.MetadataStore

import persistence.EventStore

import playback.PlaybackError

import plugin.ResultHolder

import replies.DefaultReply

import reporting.ReportSource

import runnables.AppInitRunnable
import runnables.ChannelRunnable

import runtime.BackendRoute
import runtime.TransportEvent

import safety.CrashShield

import androidx.work.impl.Scheduler
import scheduling.WorkSchedulers

import sdk.SdkContext

import shared.CrashReporter
import shared.ReplyAdapter

import suggest.FeatureExtractor
import suggest.PredictionHistory
import suggest.ViewClickListener

import app.event.EventSource
import tracking.EventType

import transport.DecoratingBackend

import ui.ViewHelpers

import util.Bundles
import util.EventLogger
import util.FatalRecorder

import utility.AppUtils

/** Runs one of several deferred callbacks, chosen by [kind], with up to four captured values. */
class CallbackDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Each branch begins by casting first through fourth, so passing a kind with the wrong
     * argument set fails with ClassCastException before any work is done. Every kind other than 0
     * to 21, including negative values, falls through to the capture-failure branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 finds the backend registered under the route's backend name, lets it
                // decorate the event, and stores the result. The callback is told the outcome
                // exactly once: with the exception on failure, or with null on success.
                val self = first as DataUploader
                val event = second as BackendRoute
                val backendName = event.backendName
                val callback = third as ScheduleCallback
                val wrapped = fourth as TransportEvent
                try {
                    val backend = self.storage.get(backendName)
                    // A missing backend is reported through the callback rather than thrown; for a
                    // backend named "x", the callback receives IllegalArgumentException("Transport
                    // backend 'x' is not registered").
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        DataUploader.LOGGER.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // Decorating must come before the store call, because the task built on
                        // the next line receives the decorated payload and not the raw event.
                        val payload = (backend as DecoratingBackend).decorate(wrapped)
                        (self.pool as EventStore).runCriticalSection(ScheduledEventTask(self, event, payload, 0))
                        // Success is reported only after runCriticalSection has returned, so a
                        // failure inside the store is caught below and reported instead of null.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any exception from lookup, decoration or storage lands here; it is logged
                    // with its message and passed to the callback, so the caller never sees it
                    // thrown.
                    DataUploader.LOGGER.warning(String.format("Error scheduling event %s", e.message))
                    callback.onSchedule(e)
                }
            }

            // Kinds 1 to 4 send a WebViewClient event over a message channel, but only when the
            // proxy is still registered with the instance manager; otherwise nothing is sent. Kind
            // 1 sends the two form-resubmission messages.
            1 -> {
                val self = first as WebViewClientProxy
                val webView = second as WebView
                val dontResend = third as Message
                val resend = fourth as Message
                val api = self.api
                val reply = DefaultReply(6)
                val registrar = api.registrar
                // A proxy that has been removed from the instance manager has no counterpart on
                // the receiving side, so the send is skipped and only an error value is built.
                if (!(registrar.instances as InstanceManager).containsInstance(self)) {
                    ApiErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registrar.messenger as BinaryMessenger
                    val codec = registrar.getCodec()
                    // The channel name picks the handler on the receiving side. The list always
                    // starts with the proxy and the WebView, followed by the event's two arguments
                    // in the order the callback received them.
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                        codec, null
                    ).send(Lists.listOf(self, webView, dontResend, resend), ReplyForwarder(reply, 6))
                }
            }

            // Kind 2 forwards an SSL error together with the handler that has to decide whether to
            // continue or cancel the load.
            2 -> {
                val self = first as WebViewClientProxy
                val webView = second as WebView
                val handler = third as SslErrorHandler
                val errorObj = fourth as SslError
                val api = self.api
                val reply = DefaultReply(6)
                val registrar = api.registrar
                // Same registration check as kind 1: a proxy missing from the instance manager
                // means no message is sent.
                if (!(registrar.instances as InstanceManager).containsInstance(self)) {
                    ApiErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registrar.messenger as BinaryMessenger
                    val codec = registrar.getCodec()
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                        codec, null
                    ).send(Lists.listOf(self, webView, handler, errorObj), ReplyForwarder(reply, 7))
                }
            }

            // Kind 3 forwards a failed resource request and its error object.
            3 -> {
                val self = first as WebViewClientProxy
                val webView = second as WebView
                val request = third as WebResourceRequest
                val errorObj = fourth as WebResourceError
                val api = self.api
                val reply = DefaultReply(6)
                val registrar = api.registrar
                // Same registration check as the other WebView kinds.
                if (!(registrar.instances as InstanceManager).containsInstance(self)) {
                    ApiErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registrar.messenger as BinaryMessenger
                    val codec = registrar.getCodec()
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                        codec, null
                    ).send(Lists.listOf(self, webView, request, errorObj), ReplyForwarder(reply, 3))
                }
            }

            // Kind 4 forwards an HTTP error response for a request. Unlike kinds 1 to 3, the reply
            // is wrapped in a ReplyAdapter rather than a ReplyForwarder.
            4 -> {
                val self = first as WebViewClientProxy
                val webView = second as WebView
                val request = third as WebResourceRequest
                val responseObj = fourth as WebResourceResponse
                val api = self.api
                val reply = DefaultReply(6)
                val registrar = api.registrar
                // Same registration check as the other WebView kinds.
                if (!(registrar.instances as InstanceManager).containsInstance(self)) {
                    ApiErrors.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registrar.messenger as BinaryMessenger
                    val codec = registrar.getCodec()
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                        codec, null
                    ).send(Lists.listOf(self, webView, request, responseObj), ReplyAdapter(reply, 26))
                }
            }

            // Kind 5 hands the request, together with the executor and listener to use, to the
            // processor's submit.
            5 -> {
                (first as Processor).submit(second as Request, third as Executor, fourth as CompletionListener)
            }

            // Kind 6 copies the session's metadata under a new app id. Each of the three writes is
            // skipped when its source is empty, so an empty map or list never produces a write.
            6 -> {
                val self = first as SessionMetadata
                val newAppId = second as String
                val ignored = third as Map<*, *>
                val staleConfigs = fourth as List<*>
                val configStore = self.store as MetadataStore
                val userIdRef = self.userIdRef as AtomicMarkableReference<*>
                // The user id is read from the atomic reference at run time, so a value set after
                // this runnable was created is still written; a null reference skips the write.
                if (userIdRef.reference as String? != null) {
                    configStore.writeUserId(newAppId, userIdRef.reference as String?)
                }
                if (ignored.isNotEmpty()) {
                    // Keys are written with the flag set to false; the entry list is written
                    // separately afterwards.
                    configStore.writeKeys(newAppId, ignored, false)
                }
                if (staleConfigs.isNotEmpty()) {
                    configStore.writeEntries(newAppId, staleConfigs)
                }
            }

            // Kind 7 passes the event name, parameter string and map unchanged, all of which may
            // be null, to the host's logger.
            7 -> {
                val self = first as ReportSource
                val eventName = second as String?
                val params = third as String?
                val ignored = fourth as Map<*, *>?
                self.getHost().logger.log(eventName, params, ignored)
            }

            // Kind 8 re-registers one piece of work: it cancels the spec on every scheduler in the
            // list, then schedules through all of them again.
            8 -> {
                val schedulers = first as List<*>
                val generationalId = second as GenerationalId
                val configuration = third as Configuration
                val workDatabase = fourth as WorkDatabase
                val iterator = schedulers.iterator()
                // Cancelling on every scheduler before scheduling stops an earlier registration of
                // the same workSpecId from surviving next to the new one. An empty list cancels
                // nothing and schedules with no schedulers.
                while (iterator.hasNext()) {
                    (iterator.next() as Scheduler).cancel(generationalId.workSpecId)
                }
                WorkSchedulers.schedule(configuration, workDatabase, schedulers as List<Scheduler>)
            }

            // Kind 9 fetches the GIF bytes synchronously on the thread running this runnable, so
            // it must not run on the UI thread.
            9 -> {
                val self = first as GifLoader
                val input = second as MediaConfig
                val imageView: View = third as GifImageView
                val callback = fourth as MediaListener
                val inputStream = self.fetcher.fetchBytes(input.url)
                // The fetched stream is handed to a task posted to the view, so the display step
                // runs on the view's UI thread rather than the fetching thread.
                imageView.post(GifDisplayTask(self, inputStream, imageView, callback, input, 4))
            }

            // Kind 10 finishes an image load on the view: it shows the bitmap or an error view,
            // and does nothing at all if the loader was cancelled first.
            10 -> {
                val self = first as ImageLoader
                val bitmap = second as Bitmap?
                val imageView = third as ImageView
                val input = fourth as MediaConfig
                // Checking cancellation at run time means a load that was cancelled while still in
                // flight never touches the view.
                if (!self.cancelled) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                        // The onLoaded callback is optional and runs only after the bitmap has
                        // been set.
                        val callback = self.onLoaded
                        if (callback != null) {
                            callback.invoke()
                        }
                    } else {
                        // A null bitmap means the load failed. The error view is attached to the
                        // image's parent, so when that parent is not a ViewGroup (or is absent) no
                        // error is shown.
                        val parent = imageView.getParent()
                        val parentView = if (parent is ViewGroup) parent else null
                        if (parentView != null) {
                            // The error spec uses the config's caption, URL and retry flag. Three
                            // loader actions (0, 1 and 2) and a view action on the image are
                            // passed to the error view.
                            ViewHelpers.displayError(
                                ErrorViewSpec(
                                    parentView, input.caption, input.url, self.source, self.placement, LoaderAction(
                                        self, 0
                                    ), input.retryEnabled, "Image load failed",
                                    ViewAction(imageView, 5), LoaderAction(self, 1),
                                    LoaderAction(self, 2)
                                )
                            )
                        }
                    }
                }
            }

            // Kind 11 handles a playback error either by re-preparing the player or by showing an
            // error view.
            11 -> {
                val self = first as VideoLoader
                val playbackError: Throwable = second as PlaybackError
                val player = third as MediaListener
                val input = fourth as MediaConfig
                val cause = playbackError.cause
                // Only a data-source error that is not a response-code error counts as retryable;
                // an HTTP status failure, or any other cause, goes straight to the error view.
                if (cause is DataSourceError && cause !is ResponseCodeError) {
                    val holder = self.holder
                    // The retry path runs only when the holder exists and allows retry on network
                    // errors; otherwise execution drops through to the error view below.
                    if (holder != null && holder.retryOnNetworkError) {
                        val currentHolder = self.holder
                        if (currentHolder != null) {
                            val mediaPlayer = currentHolder.player
                            if (mediaPlayer != null) {
                                mediaPlayer.prepare()
                                return
                            }
                        }
                        // Once retry is allowed this branch always returns, even when there is no
                        // player to prepare, so in that case neither a retry nor an error view
                        // happens.
                        return
                    }
                }
                val message = playbackError.message
                // A throwable with a null message is shown with the fallback text "Video playback
                // error".
                self.showError(player, input, message ?: "Video playback error")
            }

            // Kind 12 predicts an app event from a view click and records it. It does nothing
            // while CrashShield has ViewClickListener disabled.
            12 -> {
                val context = first as JSONObject?
                val buttonName = second as String?
                val self = third as ViewClickListener
                val touchedFile = fourth as String?
                if (CrashShield.isDisabled(ViewClickListener::class.java)) {
                    return
                }
                // There are two layers of catch. Ordinary exceptions, including the null-app-name
                // case, are swallowed by the inner catch, and only non-Exception throwables reach
                // CrashShield below.
                try {
                    try {
                        // The application name, lowercased in the default locale, is the path id
                        // for both feature extractors; a null name throws and the prediction is
                        // skipped.
                        val pathId = AppUtils.getAppName(
                            SdkContext.getApplicationContext()
                        )?.lowercase(Locale.getDefault()) ?: throw NullPointerException()
                        val denseFeature = FeatureExtractor.getDenseFeatures(pathId, context)
                        val buttonFeature = FeatureExtractor.getTextFeature(buttonName, self.activityName, pathId)
                        // Without dense features no prediction is made; with them, the dense and
                        // text features each go in as a one-element batch.
                        if (denseFeature != null) {
                            val dense = arrayOf(denseFeature)
                            val text = arrayOf(buttonFeature)
                            val result = ModelManager.predict(
                                ModelTask.MTML_APP_EVENT_PREDICTION,
                                dense, text
                            )
                            // Only the first label of the result is used, and it is recorded for
                            // touchedFile whether or not it matches a known event.
                            if (result != null) {
                                val value = result[0]
                                PredictionHistory.addPrediction(touchedFile, value)
                                // The label "other" is recorded but not acted on; any other label
                                // is passed to processPrediction along with the button name and
                                // dense features.
                                if (value != "other") {
                                    val predictedEvents = ViewClickListener.predictedEvents
                                    FeatureExtractor.processPrediction(
                                        value,
                                        buttonName,
                                        denseFeature
                                    )
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                } catch (t: Throwable) {
                    // Throwables that get this far are handed to CrashShield, which may disable
                    // ViewClickListener so the early return above applies from then on.
                    CrashShield.handleThrowable(ViewClickListener::class.java, t)
                }
            }

            // Kind 13 reports an error, with its code, message and details, through the result
            // held by the ResultHolder.
            13 -> {
                val self = first as ResultHolder
                val errorCode = second as String?
                val errorMessage = third as String?
                val errorDetails = fourth
                (self.result as ResultCallback)
                    .error(errorCode, errorMessage, errorDetails)
            }

            // Kind 14 runs one analytics call and completes the task with null if the call
            // returns, or with the exception if it throws.
            14 -> {
                val self = first as AnalyticsPlugin
                val name = second as String?
                val value = third as String?
                val taskCompletionSource = fourth as TaskCompletionSource<Any?>
                try {
                    val firebaseAnalytics = self.analytics
                    // The name and value are passed on through the analytics object's field a and
                    // its method c; this branch adds nothing beyond the final false flag.
                    val measurementService = firebaseAnalytics.a
                    measurementService.c(
                        e3_2(
                            measurementService,
                            null, name, value, false
                        )
                    )
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            // Kind 15 initializes an app from plugin options. It blocks until the follow-up
            // initialization finishes, then completes the outer task with that result.
            15 -> {
                val self = first as CorePlugin
                val options = second as CoreOptions
                val appName = third as String?
                val taskCompletionSource = fourth as TaskCompletionSource<Any?>
                try {
                    val apiKey = options.apiKey
                    // An empty API key or application id throws here; the catch below turns that
                    // into the task's exception before any app is created.
                    Checks.checkNotEmpty(apiKey, "ApiKey must be set.")
                    val appId = options.appId
                    Checks.checkNotEmpty(appId, "ApplicationId must be set.")
                    val wrapped = AppOptions(
                        appId, apiKey,
                        options.databaseUrl, options.trackingId, options.senderId, options.storageBucket,
                        options.clientId, options.projectId
                    )
                    // Looper.prepare throws when the thread already has a looper, so the exception
                    // is ignored; either way the thread ends up with a looper.
                    try {
                        Looper.prepare()
                    } catch (e: Exception) {
                    }
                    val authDomain = options.authDomain
                    // A custom auth domain is stored under the app name before initialization, so
                    // the later steps can already see it.
                    if (authDomain != null) {
                        CorePlugin.customAuthDomains.put(appName, authDomain)
                    }
                    val app = AppInstance.initialize(self.context, wrapped, appName)
                    val innerTcs =
                        TaskCompletionSource<InitializeResult?>()
                    // The follow-up work runs on the plugin's cached thread pool while this thread
                    // waits in Tasks.await, so this branch must not run on the main thread. A
                    // failure in the inner task surfaces from Tasks.await and completes the outer
                    // task with that exception.
                    FlutterFirebasePlugin.cachedThreadPool.execute(AppInitRunnable(self, app, innerTcs))
                    taskCompletionSource.setResult(Tasks.await(innerTcs.task))
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            // Kind 16 records a crash report built from a details map. Exception, information,
            // fatal, buildId, loadingUnits and stackTraceElements must be present; reason is
            // optional.
            16 -> {
                val self = first as CrashPlugin
                val detailsMap = second as Map<String, Any?>
                val mainHandler = third as Handler
                val taskCompletionSource = fourth as TaskCompletionSource<Any?>
                try {
                    val firebaseCrashlytics = CrashReporter.getInstance().core
                    // Any missing required key throws NullPointerException, which the catch below
                    // passes to the task. Because stackTraceElements is only checked later, the
                    // build-id and exception keys may already have been submitted by then.
                    val message =
                        detailsMap["exception"] as String?
                            ?: throw NullPointerException()
                    val flutterErrorReason =
                        detailsMap["reason"] as String?
                    val information =
                        detailsMap["information"] as String?
                            ?: throw NullPointerException()
                    val isFatal = detailsMap["fatal"] as Boolean?
                        ?: throw NullPointerException()
                    val providedBuildId =
                        detailsMap["buildId"] as String?
                            ?: throw NullPointerException()
                    val loadingUnitsList =
                        detailsMap["loadingUnits"] as List<String>?
                            ?: throw NullPointerException()
                    // The plugin's own build id wins over the one in the map. An empty result
                    // skips key build-id.0, but the loading units below are still recorded.
                    var bid = self.buildId ?: providedBuildId
                    if (bid.isNotEmpty()) {
                        val core = CrashReporter.getInstance().core
                        core.workers.common.submit(
                            KeyValueTask(
                                core,
                                "com.crashlytics.flutter.build-id.0",
                                bid,
                                1
                            )
                        )
                    }
                    // Loading units are numbered from 1 so they never clash with the main id at 0;
                    // for units ["a","b"], build-id.1 is "a" and build-id.2 is "b".
                    var index = 0
                    val lunitIter = loadingUnitsList.iterator()
                    while (lunitIter.hasNext()) {
                        bid = lunitIter.next() as String
                        index++
                        val core = CrashReporter.getInstance().core
                        core.workers.common.submit(
                            KeyValueTask(
                                core,
                                "com.crashlytics.flutter.build-id.$index",
                                bid,
                                1
                            )
                        )
                    }
                    val throwable: FlutterError
                    // With reason "X" and exception "M", the reason key is stored as "thrown X"
                    // and the error message becomes "M. Error thrown X."; without a reason, the
                    // message is just "M".
                    if (flutterErrorReason != null) {
                        val formattedReason = String.format(
                            "thrown %s",
                            flutterErrorReason
                        )
                        // The formatted reason is also sent back through the channel, posted on
                        // the main handler, but only when a channel is attached.
                        if (self.channel != null) {
                            mainHandler.post(ChannelRunnable(4, self, formattedReason))
                        }
                        firebaseCrashlytics.workers.common.submit(
                            KeyValueTask(
                                firebaseCrashlytics,
                                "flutter_error_reason",
                                formattedReason,
                                0
                            )
                        )
                        throwable =
                            FlutterError(
                                String.format(
                                    "%s. Error thrown %s.",
                                    message, flutterErrorReason
                                )
                            )
                    } else {
                        throwable = FlutterError(message)
                    }
                    firebaseCrashlytics.workers.common.submit(
                        KeyValueTask(
                            firebaseCrashlytics,
                            "flutter_error_exception",
                            message,
                            0
                        )
                    )
                    // Each frame map is converted to a stack element, and frames that convert to
                    // null are dropped rather than failing the report.
                    val elements = ArrayList<StackTraceElement?>()
                    val stackTraceElements =
                        detailsMap["stackTraceElements"]
                            ?: throw NullPointerException()
                    for (frame in stackTraceElements as List<Map<String, Any?>>) {
                        val element =
                            CrashPlugin.toStackTraceElement(frame)
                        if (element != null) {
                            elements.add(element)
                        }
                    }
                    throwable.stackTrace =
                        elements.toTypedArray()
                    // Non-empty information is logged together with the milliseconds elapsed since
                    // the reporter's start time.
                    if (!information.isEmpty()) {
                        val sessionDurationMs =
                            System.currentTimeMillis() - firebaseCrashlytics.startTime
                        firebaseCrashlytics.workers.common.submitRunnable(
                            LogTask(
                                firebaseCrashlytics,
                                sessionDurationMs, information
                            )
                        )
                    }
                    // Fatal errors go to FatalRecorder, while non-fatal ones are queued as an
                    // exception task on the common worker.
                    if (isFatal) {
                        FatalRecorder.record(throwable)
                    } else {
                        val noValue = Collections.EMPTY_MAP
                        firebaseCrashlytics.workers.common.submit(
                            ExceptionTask(
                                firebaseCrashlytics, throwable,
                                0
                            )
                        )
                    }
                    // The task is completed as soon as the work is queued, not when the workers
                    // finish it.
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            // Kind 17 opens the login dialog with the items, auth config and terms, then logs that
            // it was opened.
            17 -> {
                val params = arrayOfNulls<Pair<String, Any?>>(3)
                val items = first as ArrayList<*>
                val authConfig = second as PriradorAuthConfig?
                val tnc = third as TermsAndConditions?
                val self = fourth as OneTapController
                val dialog = OneTapDialog()
                // The items are copied, so later changes to the caller's list do not reach the
                // dialog's arguments.
                val list = ArrayList<Any?>(items)
                params[0] = Pair("items", list)
                params[1] = Pair("auth_config", authConfig)
                params[2] = Pair("tnc", tnc)
                dialog.setArguments(Bundles.bundleOf(*params))
                // The controller's activity must be a FragmentActivity; the dialog is shown under
                // the tag "onetap_dialog".
                val fragmentManager = (self.activity as FragmentActivity)
                    .getSupportFragmentManager()
                dialog.show(fragmentManager, "onetap_dialog")
                // The controller keeps only a weak reference, so it does not hold the dialog in
                // memory once the dialog is dismissed.
                self.dialogRef = WeakReference(dialog)
                // The open event is tagged with the current trace and session ids from LoginState.
                EventLogger.logEvent(
                    "onetap_dialog_open", EventSource.SDK,
                    EventType.RESPONSE, null, null, null, null, null,
                    LoginState.traceId,
                    LoginState.sessionId, 248
                )
            }

            // Kind 18 reports an error through the callback.
            18 -> {
                val self = first as ResultCallback
                val errorCode = second as String?
                val errorMessage = third as String?
                val errorDetails = fourth as StringBuilder
                val defaultUri: Uri? = LinkConfig.baseUri
                // The StringBuilder is turned into a String only now, so the details contain
                // whatever was appended before this runnable ran.
                self.error(errorCode, errorMessage, errorDetails.toString())
            }

            // Kind 19 starts frame-metric collection on a window, with callbacks delivered on the
            // background handler.
            19 -> {
                val decorView = first as View
                val self = second as FrameMetricsTracker
                val window = third as Window
                val backgroundHandler = fourth as Handler
                // A view without hardware acceleration cannot supply frame metrics, so only a
                // warning is logged and no listener is added.
                if (!decorView.isHardwareAccelerated) {
                    Logs.log(
                        self.logger,
                        LogLevel.WARN,
                        LogTarget.MAINTAINER, MessageProvider(4), null, false, null, 56
                    )
                } else {
                    val listener = self.frameListener
                    // A tracker with no frame listener leaves the window unchanged.
                    if (listener != null) {
                        try {
                            window.addOnFrameMetricsAvailableListener(
                                listener,
                                backgroundHandler
                            )
                        } catch (e: IllegalStateException) {
                            // If the window refuses the listener with an IllegalStateException,
                            // the exception is logged at error level and collection is not
                            // started.
                            Logs.log(
                                self.logger,
                                LogLevel.ERROR,
                                LogTarget.MAINTAINER, MessageProvider(5), e, false, null, 48
                            )
                        }
                    }
                }
            }

            // Kinds 20, 21 and the default branch pass a camera capture event to the wrapped
            // callback, on whichever thread runs this runnable. Kind 20 passes a completed capture
            // with its total result.
            20 -> {
                val self = first as CaptureCallbackWrapper
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val totalResult = fourth as TotalCaptureResult
                (self.callback as CameraCaptureSession.CaptureCallback)
                    .onCaptureCompleted(session, request, totalResult)
            }

            // Kind 21 passes partial results from a capture that is still in progress.
            21 -> {
                val self = first as CaptureCallbackWrapper
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val partialResult = fourth as CaptureResult
                (self.callback as CameraCaptureSession.CaptureCallback)
                    .onCaptureProgressed(session, request, partialResult)
            }

            else -> {
                // Any kind not matched above is treated as a capture failure, so its four values
                // must be the wrapper, the session, the request and a CaptureFailure.
                val self = first as CaptureCallbackWrapper
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val failure = fourth as CaptureFailure
                (self.callback as CameraCaptureSession.CaptureCallback)
                    .onCaptureFailed(session, request, failure)
            }
        }
    }
}
