/*
 * Runs one of thirty deferred actions. Branches 0 to 28 each have their own code, and any other id
 * falls into the zoom branch at the end. Each branch casts target, extra and payload to the types
 * it needs and works only on those objects, so the object that builds the task must fill the three
 * fields to match the id. Results go back through whatever the task carries: a MethodChannel
 * result, a TaskCompletionSource, a ReplyCallback, a FutureCompleter or a listener. The runnable
 * keeps no state of its own beyond its four final fields, so one instance can be run again with
 * the same objects.
 */
package app.dispatch5

import analyticsbridge.AnalyticsBridge
import analyticsbridge.AnalyticsBridgeImpl
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Rational
import android.view.PixelCopy
import android.view.View
import android.webkit.WebView
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import app.util.AppUtils
import apps.FirebaseAppRef
import appstate.AppStateTracker
import audio.AudioCapture
import audio.RecordingStreamWrapper
import audio.StreamRecordingCallback
import auth.AuthAppConfig
import auth.AuthResultCallback
import callbacks.AudioCaptureCallback
import callbacks.TokenResults
import calls.AsyncCallTask
import cameracontrol.CameraControlHost
import cameracontrol.EnumOrdinals
import cameracontrol.FocusMeteringController
import cameracontrol.FocusResultListener
import cameracontrol.FocusTimeoutRunnable
import cameracontrol.ScreenFlashStep
import cameracontrol.ZoomBackend
import cameracontrol.ZoomStateHolder
import cameracore.OperationCanceledError
import cameracore.PollOutcome
import camerastate.ScreenFlashListener
import camerastate.ZoomValue
import channels.ChannelInvoker
import io.flutter.plugin.common.MethodChannel
import checks.Checks
import clocks.TimeSource
import collections.CredentialOption2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.zzad
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.util.Timer
import com.drarotor.app.MainActivity
import compat.AudioRecordApi29
import configs.FetchedConfig
import crashreporting.CrashReporter
import crashreports.CrashReportsPlugin
import dispatch.DispatchRunnable
import emojiconfig.EmojiConfigFactory
import encoder.EncoderInputCallback
import encoder.EncodingCallbackRunnable
import encoder.EncodingFailure
import encoder.EncodingListener
import encoder.ObservableEncoderState
import encoder.SurfaceEncoderInput
import encoder.VideoEncoder
import errors.UnreachableError
import events.EventFlushTask
import eventstore.EventStore
import featureflags.AnalyticsClient
import featureflags.FeatureFlagTracker
import featureflags.FlagDelegate
import fontloading.FontMetadataLoader
import fontloading.LoaderCallback
import fontloading.MetadataLoader
import credentials.CredentialProviderFactory
import futures.FutureCompleter
import handlers.PluginHost
import handlers.PluginMethodHandler
import app.dispatch.CredentialManagerImpl
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import logging.CameraLogger
import metrics.AppProcessState
import metrics.GaugeMetricMessage
import metrics.NetworkRequestMetricMessage
import metrics.PerfMetricMessage
import metrics.TraceMetricMessage
import mixpanellog.MixpanelLog
import netmetrics.HttpMetricBuilder
import observers.StateObserver
import org.json.JSONArray
import org.json.JSONObject
import perf.PerformanceMonitor
import perfplugin.HttpMetricRequest
import perfplugin.PerformancePlugin
import personalization.PersonalizationListener
import plugins.AnalyticsPlugin
import plugins.ReplyCallback
import quickactions.QuickActionsHandler
import quirks.DeviceQuirkRegistry
import replies.ChannelError
import shortcuts.ShortcutInstaller
import streams.StreamCallback
import support.AuthErrors
import support.CallbackExecutor
import tokens.TokenResult
import transport.TransportDispatcher
import users.AuthUsers
import zoomcontrol.ZoomController
import java.io.IOException
import java.util.AbstractMap
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that performs one of several deferred tasks, selected by [taskId],
 * on the objects held in [target], [extra] and [payload].
 */
class TaskRunnable : Runnable {
    /**
     * Chooses the branch in run(). Ids 0 to 28 have their own branches. Any other value, including
     * a negative one, reaches the final zoom branch, which casts the fields as zoom objects.
     */
    @JvmField
    val taskId: Int

    /**
     * The meaning of target, extra and payload changes with taskId. For id 5, target is the
     * listener, extra the message and payload the cause. A field of the wrong type is not caught
     * when the task is built; the cast fails with ClassCastException only when run() reaches it.
     */
    @JvmField
    val target: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val payload: Any?

    constructor(listener: EncodingListener?, errorType: Int, message: String?, cause: Throwable?) {
        // The errorType argument is not stored. Only the listener, message and cause reach branch
        // 5.
        this.taskId = 5
        this.target = listener
        this.extra = message
        this.payload = cause
    }

    override fun run() {
        // Each branch casts the fields before doing any work. A nullable cast lets null through to
        // the branch, while a non-null cast of null throws before the branch does anything.
        when (this.taskId) {
            0 -> {
                // Branch 0 copies the visible part of a WebView into a bitmap. Each failure found
                // here answers the result with an error. A request that is accepted hands the
                // result to SnapshotCopyListener, which runs later.
                val webView: View = this.target as WebView
                val result = this.extra as MethodChannel.Result
                val host = this.payload as CredentialManagerImpl
                val width = webView.width
                val height = webView.height
                // A view with zero width or height gets capture_failed before the API level is
                // checked.
                if (width > 0 && height > 0) {
                    // PixelCopy.request with a Window source exists only from API 26, so older
                    // devices are answered with capture_unsupported.
                    if (Build.VERSION.SDK_INT < 26) {
                        result.error("capture_unsupported", "WebView snapshots require Android 8.0 or newer.", null)
                    } else {
                        // getLocationInWindow gives the view's top-left corner in window
                        // coordinates. These can be negative when the view is partly scrolled or
                        // moved off the window.
                        val location = IntArray(2)
                        webView.getLocationInWindow(location)
                        // The activity's window is both the pixel source and, through its decor
                        // view, the bound that the view rectangle is clamped to.
                        val activity: Activity = host.activity as MainActivity
                        val decorView = activity.window.decorView
                        val left = location[0]
                        val top = location[1]
                        val viewWidth = webView.width
                        val viewHeight = webView.height
                        val windowWidth = decorView.width
                        val windowHeight = decorView.height
                        val bounds: CaptureBounds?
                        // Clamp the WebView's rectangle in the window to the decor view.
                        if (viewWidth > 0 && viewHeight > 0 && windowWidth > 0 && windowHeight > 0) {
                            // A negative left or top is raised to 0, so the copy never starts
                            // outside the window.
                            val clampedLeft: Int
                            if (left < 0) {
                                clampedLeft = 0
                            } else {
                                clampedLeft = left
                            }
                            var clampedTop = 0
                            if (top >= 0) {
                                clampedTop = top
                            }
                            // Right and bottom edges are summed in Long, so a large position plus
                            // size cannot wrap around Int before it is compared with the window.
                            // For example, left -50, width 400 and window width 300 give
                            // clampedLeft 0, rightEdge 350 and clampedRight 300, so the capture is
                            // 300 pixels wide.
                            val rightEdge = left.toLong() + viewWidth
                            val windowRight = windowWidth.toLong()
                            val clampedRight = (if (rightEdge > windowRight) windowRight else rightEdge).toInt()
                            val bottomEdge = top.toLong() + viewHeight
                            val windowBottom = windowHeight.toLong()
                            val clampedBottom = (if (bottomEdge > windowBottom) windowBottom else bottomEdge).toInt()
                            // The intersection is empty when the view lies wholly outside the
                            // window. For example, left 500 in a window 300 wide gives
                            // clampedRight 300, which is not greater than clampedLeft 500, so
                            // bounds is null and the reply is capture_failed.
                            if (clampedRight > clampedLeft && clampedBottom > clampedTop) {
                                bounds = CaptureBounds(clampedLeft, clampedTop, clampedRight, clampedBottom)
                            } else {
                                bounds = null
                            }
                        } else {
                            bounds = null
                        }
                        if (bounds == null) {
                            result.error("capture_failed", "The WebView has no visible window bounds.", null)
                        } else {
                            val boundsTop = bounds.top
                            val boundsBottom = bounds.bottom
                            val boundsLeft = bounds.left
                            val boundsRight = bounds.right
                            // The bitmap is exactly the size of the clamped rectangle, so
                            // PixelCopy fills it pixel for pixel with no scaling.
                            val bitmap = Bitmap.createBitmap(
                                boundsRight - boundsLeft,
                                boundsBottom - boundsTop,
                                Bitmap.Config.ARGB_8888
                            )
                            try {
                                // The copy is asynchronous. The listener receives the bitmap,
                                // host, result and bounds, and runs on host.mainHandler, so it
                                // must handle both success and copy failure.
                                PixelCopy.request(
                                    activity.window,
                                    Rect(boundsLeft, boundsTop, boundsRight, boundsBottom),
                                    bitmap,
                                    SnapshotCopyListener(bitmap, host, result, bounds),
                                    host.mainHandler as Handler
                                )
                            } catch (e: Exception) {
                                // When request throws at once, the listener is never called. The
                                // bitmap is therefore freed here, and the error is reported
                                // through the host with the message and the exception's simple
                                // class name.
                                bitmap.recycle()
                                host.reportCaptureError(e.message, e.javaClass.simpleName, result)
                            }
                        }
                    }
                } else {
                    result.error("capture_failed", "The WebView has no visible size.", null)
                }
            }
            1 -> {
                // Branch 1 hands the intent to the service and then completes the task with null.
                // The finally block completes the task even when handleIntent throws, and that
                // exception still leaves run() afterwards.
                val service = this.target as EnhancedIntentService
                val intent = this.extra as Intent?
                val completion = this.payload as TaskCompletionSource<Any?>
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            2 -> {
                val capture = this.target as AudioCapture
                val executor = this.extra as Executor?
                val callback = this.payload as AudioCaptureCallback?
                val ordinal = EnumOrdinals.ordinalOf(capture.captureState)
                // Branch 2 stores the callback only while the capture state's ordinal is 0.
                // Ordinal 1 or 2 throws AssertionError. Any other ordinal leaves the old executor
                // and callback in place without any signal.
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    // The executor and callback are stored as a pair, and either may be null.
                    capture.callbackExecutor = executor
                    capture.captureCallback = callback
                }
            }
            3 -> {
                val wrapper = this.target as RecordingStreamWrapper
                val callback = this.extra as StreamCallback?
                val executor = this.payload as CallbackExecutor?
                val stream = wrapper.recordingStream
                // The callback may only be changed before the stream starts and before it is
                // released. checkState throws when started is true, and checkNotReleased runs
                // next.
                Checks.checkState("AudioStream can not be started when setCallback.", !stream.started.get())
                stream.checkNotReleased()
                stream.streamCallback = callback
                stream.streamExecutor = executor
                // On API 29 and above, any earlier recording callback is unregistered from the
                // AudioRecord first, so at most one registration exists at a time. A new
                // registration is made only when the new callback is non-null, so passing null
                // just removes the old one.
                if (Build.VERSION.SDK_INT >= 29) {
                    val recordingCallback = stream.recordingCallback
                    if (recordingCallback != null) {
                        AudioRecordApi29.unregisterRecordingCallback(stream.audioRecord, recordingCallback)
                    }
                    // The field is not cleared after unregistering, so the same
                    // StreamRecordingCallback object is created once and then reused by later
                    // calls.
                    if (stream.recordingCallback == null) {
                        stream.recordingCallback = StreamRecordingCallback(stream)
                    }
                    if (callback != null) {
                        AudioRecordApi29.registerRecordingCallback(stream.audioRecord, executor, stream.recordingCallback)
                    }
                }
            }
            4 -> {
                val plugin = this.target as AnalyticsPlugin
                val value = this.extra as String?
                val completion = this.payload as TaskCompletionSource<Any?>
                try {
                    // Branch 4 passes value through the plugin's analytics members. Any exception
                    // is sent to the completion task instead of being thrown out of run().
                    val measurement = plugin.analytics.a
                    measurement.c(h3_2(measurement, value, 0))
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            5 -> {
                // Branch 5 wraps the message and cause into one EncodingFailure and reports it
                // through the listener. Both the message and the cause may be null.
                val listener = this.target as EncodingListener
                val message = this.extra as String?
                val cause = this.payload as Throwable?
                listener.onEncodeError(EncodingFailure(message, cause))
            }
            6 -> {
                // Branch 6 stops or flushes the codec, runs onStopped, and then moves the encoder
                // on according to its state. When the state is 8, no codec call is made, but
                // onStopped and the state handling still run.
                val encoder = this.target as VideoEncoder
                val pendingBuffers = this.extra as ArrayList<*>
                val onStopped = this.payload as Runnable
                if (encoder.state != 8) {
                    if (!pendingBuffers.isEmpty()) {
                        CameraLogger.debug(encoder.tag, "encoded data and input buffers are returned")
                    }
                    // The codec is flushed, or stopped when stopInsteadOfFlush is set, and
                    // codecHalted is set to true only when all three hold: the input is a
                    // SurfaceEncoderInput, the source has not stopped, and the device quirk is
                    // absent. In every other case the codec is plainly stopped and codecHalted is
                    // left as it was.
                    if (encoder.encoderInput is SurfaceEncoderInput && !encoder.sourceStopped
                        && DeviceQuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        if (encoder.stopInsteadOfFlush) {
                            CameraLogger.debug(encoder.tag, "mMediaCodec.stop()")
                            encoder.mediaCodec.stop()
                        } else {
                            CameraLogger.debug(encoder.tag, "mMediaCodec.flush()")
                            encoder.mediaCodec.flush()
                        }
                        encoder.codecHalted = true
                    } else {
                        CameraLogger.debug(encoder.tag, "mMediaCodec.stop()")
                        encoder.mediaCodec.stop()
                    }
                }
                // onStopped runs after the codec calls and before the state is read for the
                // transition below.
                onStopped.run()
                // State 7 releases the encoder. Any other state resets the codec unless it was
                // halted above, sets state 1, and then restarts for state 5 or restarts and pauses
                // for state 6. For example, state 6 with codecHalted false runs resetCodec,
                // setState(1), doStart and then doPause.
                val state = encoder.state
                if (state == 7) {
                    encoder.doRelease()
                } else {
                    if (!encoder.codecHalted) {
                        encoder.resetCodec()
                    }
                    encoder.setState(1)
                    if (state == 5 || state == 6) {
                        encoder.doStart()
                        if (state == 6) {
                            encoder.doPause()
                        }
                    }
                }
            }
            7 -> {
                // Branch 7 registers the observer with its executor. It then posts the current
                // value to that observer on the same executor, through DispatchRunnable id 20, so
                // a new observer gets a value without waiting for the next change.
                val encoderState = this.target as ObservableEncoderState
                val observer = this.extra as StateObserver
                val executor = this.payload as Executor
                val observers = encoderState.observers
                observers.put(observer, executor)
                val currentValue = encoderState.currentValue
                executor.execute(DispatchRunnable(20, observer, currentValue))
            }
            8 -> {
                // Branch 8 posts EncodingCallbackRunnable code 1 unless the encoder state is 8.
                // The executor and listener must be non-null, or the !! operators throw. A
                // rejected post is only logged as a warning and is dropped.
                val inputCallback = this.target as EncoderInputCallback
                val executor = this.extra as Executor?
                val listener = this.payload as EncodingListener?
                val encoder = inputCallback.encoder
                if (encoder.state != 8) {
                    try {
                        executor!!.execute(EncodingCallbackRunnable(listener!!, 1))
                    } catch (e: RejectedExecutionException) {
                        CameraLogger.warn(encoder.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            9 -> {
                // Branch 9 fetches an access token for the app's current user and replies with it
                // as a map. Tasks.await blocks the running thread and throws when called on the
                // main thread. That exception, like any failure of the token task, is reported
                // through callback.error.
                val app = this.target as AuthAppConfig
                val callback = this.extra as AuthResultCallback
                val forceRefresh = this.payload as Boolean?
                val user = AuthUsers.currentUserFor(app)
                // With no signed-in user, the callback gets the no-current-user error and no token
                // request is made.
                if (user == null) {
                    callback.error(AuthErrors.noCurrentUser())
                } else {
                    try {
                        // forceRefresh must be non-null. A null value throws here and is reported
                        // through the catch block.
                        val booleanValue: Boolean = forceRefresh!!
                        callback.success(
                            TokenResults.toMap(
                                Tasks.await(
                                    FirebaseAuth.getInstance(FirebaseAppRef.getNamed((user as zzad).c))
                                        .getAccessToken(user, booleanValue)
                                ) as TokenResult
                            )
                        )
                    } catch (e: Exception) {
                        callback.error(AuthErrors.fromException(e))
                    }
                }
            }
            10 -> {
                // Branch 10 checks for cancellation at delivery time. A canceled call gets
                // onFailure with an IOException whose message is Canceled, even when a response
                // arrived. Otherwise onResponse receives the response, which may be null.
                val task = this.target as AsyncCallTask
                val callback = this.extra as HttpCallback
                val response = this.payload as HttpResponse?
                val call = task.call as HttpCall
                if (call.canceller.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            11 -> {
                // Branch 11 passes the error straight to onFailure, with no cancellation check.
                val task = this.target as AsyncCallTask
                val callback = this.extra as HttpCallback
                val error = this.payload as Throwable?
                callback.onFailure(task.call as HttpCall, error)
            }
            12 -> {
                // Branch 12 replies with a map that holds the collection flag only for the
                // Firebase default app, named [DEFAULT]. Any other app gets an empty map. A
                // deleted app makes checkNotDeleted throw, and that reaches the completion task as
                // an exception.
                val plugin = this.target as CrashReportsPlugin
                val completion = this.extra as TaskCompletionSource<Any?>
                val app = this.payload as FirebaseAppRef
                try {
                    val map: AbstractMap<String, Any?> = CredentialOption2()
                    app.checkNotDeleted()
                    if (app.name == "[DEFAULT]") {
                        map.put(
                            "isCrashlyticsCollectionEnabled",
                            CrashReportsPlugin.isCollectionEnabled(plugin, FirebaseAppRef.getDefault())
                        )
                    }
                    completion.setResult(map)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            13 -> {
                // Branch 13 sets the collection flag from the enabled argument. Null arguments or
                // a missing enabled value throw NullPointerException, and a non-Boolean value
                // throws ClassCastException. All of these reach the completion task.
                val plugin = this.target as CrashReportsPlugin
                val arguments = this.extra as Map<String, Any?>?
                val completion = this.payload as TaskCompletionSource<Any?>
                try {
                    val o = arguments!!.get("enabled")
                    Objects.requireNonNull(o)
                    val enabled = o as Boolean
                    CrashReporter.getInstance().setCollectionEnabled(enabled)
                    // The reply reads the flag back from the default app after setting it, so the
                    // reply shows the stored value rather than simply echoing the argument.
                    val map: AbstractMap<String, Any?> = CredentialOption2()
                    map.put(
                        "isCrashlyticsCollectionEnabled",
                        CrashReportsPlugin.isCollectionEnabled(plugin, FirebaseAppRef.getDefault())
                    )
                    completion.setResult(map)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            14 -> {
                // Branch 14 builds an emoji font config from the context and throws when the
                // device provides none.
                val merger = this.target as CredentialProviderFactory
                val callback = this.extra as AppUtils
                val executor = this.payload as ThreadPoolExecutor
                try {
                    val config = EmojiConfigFactory.create(merger.context)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontLoader = config.metadataLoader as FontMetadataLoader
                    // The loader's executor is set under the loader's lock before load is called,
                    // so the load uses the supplied pool.
                    synchronized(fontLoader.lock) {
                        fontLoader.loadExecutor = executor
                    }
                    (config.metadataLoader as MetadataLoader).load(LoaderCallback(callback, executor))
                } catch (e: Throwable) {
                    // Any Throwable, including Errors, goes to the callback, and the pool is shut
                    // down.
                    callback.onFailure(e)
                    executor.shutdown()
                }
            }
            15 -> {
                // Branch 15 creates and starts a trace, then stores it under the next trace handle
                // and replies with that handle as a Long. For example, when nextTraceHandle is 4,
                // the trace is stored at key 4, the reply is 4, and the counter becomes 5. Any
                // failure is answered through replyError.
                val traceName = this.target as String?
                val callback = this.extra as ReplyCallback
                val httpMetrics = PerformancePlugin.httpMetrics
                try {
                    PerformanceMonitor.getInstance()
                    val trace = Trace(
                        traceName,
                        TransportDispatcher.shared,
                        TimeSource(),
                        AppStateTracker.getInstance(),
                        GaugeManager.getInstance()
                    )
                    trace.start()
                    val handle = PerformancePlugin.nextTraceHandle
                    PerformancePlugin.nextTraceHandle = handle + 1
                    PerformancePlugin.traces.put(handle, trace)
                    callback.invoke(Result.success(handle.toLong()))
                } catch (e: Exception) {
                    PerformancePlugin.replyError(callback, e)
                }
            }
            16 -> {
                val request = this.target as HttpMetricRequest
                val callback = this.extra as ReplyCallback
                val httpMetrics = PerformancePlugin.httpMetrics
                try {
                    // HTTP method enum to its wire name.
                    val httpMethod: String
                    // The mapping depends on the enum's ordinal, so the enum must keep its
                    // declared order from CONNECT to TRACE. Reordering it would send the wrong
                    // method name without any error.
                    when (request.method.ordinal) {
                        0 -> httpMethod = "CONNECT"
                        1 -> httpMethod = "DELETE"
                        2 -> httpMethod = "GET"
                        3 -> httpMethod = "HEAD"
                        4 -> httpMethod = "OPTIONS"
                        5 -> httpMethod = "PATCH"
                        6 -> httpMethod = "POST"
                        7 -> httpMethod = "PUT"
                        8 -> httpMethod = "TRACE"
                        else -> throw UnreachableError('\u0000', 3)
                    }
                    PerformanceMonitor.getInstance()
                    val url = request.url
                    // The builder gets the shared dispatcher and its own new Timer, and the client
                    // start time is read from that timer right after c() is called.
                    val builder = HttpMetricBuilder(url, httpMethod, TransportDispatcher.shared, Timer())
                    val timer = builder.timer
                    timer.c()
                    builder.metricBuilder.setClientStartTimeUs(timer.a)
                    // Handles come from a counter and map kept apart from those used for traces,
                    // so a trace and an HTTP metric can share a number.
                    val handle = PerformancePlugin.nextHttpMetricHandle
                    PerformancePlugin.nextHttpMetricHandle = handle + 1
                    PerformancePlugin.httpMetrics.put(handle, builder)
                    callback.invoke(Result.success(handle.toLong()))
                } catch (e: Exception) {
                    PerformancePlugin.replyError(callback, e)
                }
            }
            // Branch 17 passes the three fields, cast but not checked, straight to
            // SessionManager's static b.
            17 -> SessionManager.b(
                this.target as SessionManager?,
                this.extra as Context?,
                this.payload as PerfSession?
            )
            18 -> {
                val dispatcher = this.target as TransportDispatcher
                val gaugeMetric = this.extra as GaugeMetricMessage?
                val processState = this.payload as AppProcessState?
                val builder = PerfMetricMessage.newBuilder()
                builder.copyOnWrite()
                PerfMetricMessage.setGaugeMetric(builder.instance as PerfMetricMessage, gaugeMetric)
                dispatcher.enqueue(builder, processState)
            }
            19 -> {
                val dispatcher = this.target as TransportDispatcher
                val traceMetric = this.extra as TraceMetricMessage?
                val processState = this.payload as AppProcessState?
                val builder = PerfMetricMessage.newBuilder()
                builder.copyOnWrite()
                PerfMetricMessage.setTraceMetric(builder.instance as PerfMetricMessage, traceMetric)
                dispatcher.enqueue(builder, processState)
            }
            20 -> {
                val dispatcher = this.target as TransportDispatcher
                val networkMetric = this.extra as NetworkRequestMetricMessage?
                val processState = this.payload as AppProcessState?
                val builder = PerfMetricMessage.newBuilder()
                builder.copyOnWrite()
                PerfMetricMessage.setNetworkRequestMetric(builder.instance as PerfMetricMessage, networkMetric)
                dispatcher.enqueue(builder, processState)
            }
            21 -> {
                // Branch 21 hands the event array, which may be null, to the event store with the
                // fixed arguments shown.
                val flushTask = this.target as EventFlushTask
                val context = this.extra as Context
                val events = this.payload as JSONArray?
                (flushTask.eventStore as EventStore).storeEvents(context, 3, events, null, false)
            }
            22 -> {
                // Branch 22 invokes the method with a null result callback, so any reply from the
                // other side is ignored.
                val channel = this.target as ChannelInvoker
                val method = this.extra as String?
                val arguments = this.payload
                val activityRef = PluginHost.activityRef
                channel.invokeMethod(method, arguments, null)
            }
            23 -> {
                // Branch 23 is built by the last constructor, which puts the result in extra and
                // the argument in payload.
                val handler = this.target as PluginMethodHandler
                val argument = this.payload as String?
                handler.handleWithResult(this.extra as MethodChannel.Result?, argument)
            }
            24 -> {
                // Branch 24 logs a personalization assignment at most once for each key and
                // choice. It does nothing when there is no analytics connector, when the metadata
                // or config values are empty, when the key has no metadata entry, or when the
                // entry's choiceId is empty.
                val listener = this.target as PersonalizationListener
                val key = this.extra as String?
                val config = this.payload as FetchedConfig
                val personalization = listener.personalization
                val connector = (personalization.connectorProvider as Provider<*>).get() as AnalyticsBridge?
                if (connector != null) {
                    val metadata = config.personalizationMetadata
                    if (metadata.length() >= 1) {
                        val configValues = config.configValues
                        if (configValues.length() >= 1) {
                            val entry = metadata.optJSONObject(key)
                            if (entry != null) {
                                val choiceId = entry.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    val loggedChoices = personalization.loggedChoiceIds as MutableMap<Any?, Any?>
                                    // Log each choice only once per key.
                                    synchronized(loggedChoices) {
                                        // The check and the update happen in one synchronized
                                        // block, so two concurrent runs for the same key and
                                        // choice log only once. A new choice for a key replaces
                                        // the old one and logs again. For example, key k stored
                                        // with c1 skips a second c1, but c2 is logged and stored.
                                        if (choiceId == loggedChoices.get(key)) {
                                            return
                                        }
                                        loggedChoices.put(key, choiceId)
                                    }
                                    val bundle = Bundle()
                                    bundle.putString("arm_key", key)
                                    // optString returns an empty string for missing fields, and
                                    // armIndex falls back to -1 when it is absent.
                                    bundle.putString("arm_value", configValues.optString(key))
                                    bundle.putString("personalization_id", entry.optString("personalizationId"))
                                    bundle.putInt("arm_index", entry.optInt("armIndex", -1))
                                    bundle.putString("group", entry.optString("group"))
                                    val bridge = connector as AnalyticsBridgeImpl
                                    // Two events follow: the full assignment bundle, then a second
                                    // event carrying only the choice id. Both use the same origin
                                    // string.
                                    bridge.logEvent("fp", "personalization_assignment", bundle)
                                    val bundle1 = Bundle()
                                    bundle1.putString("_fpid", choiceId)
                                    bridge.logEvent("fp", "_fpc", bundle1)
                                }
                            }
                        }
                    }
                }
            }
            25 -> {
                // Branch 25 reads the delegate when the task runs, not when it was queued. If the
                // delegate is null by then, the event is dropped and only a warning is logged.
                val tracker = this.target as FeatureFlagTracker
                val properties = this.extra as JSONObject?
                val flagName = this.payload as String?
                val delegate = tracker.delegateRef.get()
                if (delegate != null) {
                    (delegate as AnalyticsClient).track("\$experiment_started", properties)
                    MixpanelLog.debug(
                        "MixpanelAPI.FeatureFlagManager",
                        "Tracked \$experiment_started for " + flagName + " (dispatched to main)"
                    )
                } else {
                    MixpanelLog.warn(
                        "MixpanelAPI.FeatureFlagManager",
                        "Delegate was null when track call executed on main thread."
                    )
                }
            }
            26 -> {
                // Branch 26 answers each run exactly once. A failure replies with a fixed
                // ChannelError, without the exception's details, and returns before the success
                // reply can be sent.
                val handler = this.target as QuickActionsHandler
                val items = this.extra as ArrayList<*>?
                val callback = this.payload as ReplyCallback
                try {
                    ShortcutInstaller.setShortcutItems(handler.context as Context, items)
                } catch (e: Exception) {
                    val failure = Result.failure<Unit>(
                        ChannelError(
                            "quick_action_setshortcutitems_failure",
                            "Exception thrown when setting dynamic shortcuts",
                            null
                        )
                    )
                    callback.invoke(failure)
                    return
                }
                callback.invoke(Result.success(Unit))
            }
            27 -> {
                // Branch 27 applies the screen flash with a deadline of now plus 3000 ms, so a
                // start at 1,000,000 ms gives 1,003,000. The listener may be null. The completer
                // is set as soon as applyScreenFlash returns, without waiting for the listener.
                val flashStep = this.target as ScreenFlashStep
                val listenerRef = this.extra as AtomicReference<*>
                val completer = this.payload as FutureCompleter<Any?>
                CameraLogger.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                val screenFlash = flashStep.screenFlash
                val currentTimeMillis = System.currentTimeMillis()
                screenFlash.applyScreenFlash(
                    TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis,
                    listenerRef.get() as ScreenFlashListener?
                )
                completer.set(null)
            }
            28 -> {
                // Branch 28 starts a focus and metering action. An inactive camera fails the
                // completer with OperationCanceledError and changes no state.
                val focus = this.target as FocusMeteringController
                val completer = this.extra as FutureCompleter<Any?>
                val action = this.payload as PollOutcome
                if (!focus.isActive) {
                    completer.setException(OperationCanceledError("Camera is not active."))
                } else {
                    val rect = (focus.cameraControl.zoomControl.zoomImpl as ZoomBackend).getCropSensorRegion()
                    val aspectRatio: Rational
                    // Without a preview aspect ratio, the crop region's shape is used instead. For
                    // example, a crop region 4000 by 3000 gives 4:3.
                    if (focus.previewAspectRatio != null) {
                        aspectRatio = focus.previewAspectRatio
                    } else {
                        val cropRect = (focus.cameraControl.zoomControl.zoomImpl as ZoomBackend).getCropSensorRegion()
                        aspectRatio = Rational(cropRect.width(), cropRect.height())
                    }
                    val afPoints = action.afPoints
                    // A camera that does not report a region limit is treated as allowing 0
                    // regions of that kind.
                    val maxAfRegions = focus.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                    val afRectList = focus.toMeteringRectangles(afPoints, maxAfRegions ?: 0, aspectRatio, rect, 1)
                    val aePoints = action.aePoints
                    val maxAeRegions = focus.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
                    val aeRectList = focus.toMeteringRectangles(aePoints, maxAeRegions ?: 0, aspectRatio, rect, 2)
                    val awbPoints = action.awbPoints
                    val maxAwbRegions = focus.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB)
                    val awbRectList = focus.toMeteringRectangles(awbPoints, maxAwbRegions ?: 0, aspectRatio, rect, 4)
                    // When no point of any kind can be converted, the completer fails and the
                    // running action, listeners and futures are left untouched.
                    if (afRectList.isEmpty() && aeRectList.isEmpty() && awbRectList.isEmpty()) {
                        completer.setException(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                    } else {
                        // The earlier action's listener is removed, and any earlier action or
                        // cancel completer is failed with OperationCanceledError before the new
                        // completer is stored. This leaves at most one action in flight.
                        focus.cameraControl.removeCaptureResultListener(focus.focusResultListener)
                        val runningAction = focus.runningActionCompleter
                        if (runningAction != null) {
                            runningAction.setException(OperationCanceledError("Cancelled by another startFocusAndMetering()"))
                            focus.runningActionCompleter = null
                        }
                        focus.cameraControl.removeCaptureResultListener(focus.cancelResultListener)
                        val runningCancel = focus.runningCancelCompleter
                        if (runningCancel != null) {
                            runningCancel.setException(OperationCanceledError("Cancelled by another startFocusAndMetering()"))
                            focus.runningCancelCompleter = null
                        }
                        val autoCancel = focus.autoCancelFuture
                        if (autoCancel != null) {
                            autoCancel.cancel(true)
                            focus.autoCancelFuture = null
                        }
                        focus.runningActionCompleter = completer
                        val emptyRects = FocusMeteringController.EMPTY_RECTANGLES
                        // toArray with the shared empty array returns typed arrays sized to each
                        // list.
                        val afRects = (afRectList as java.util.Collection<*>).toArray(emptyRects)
                        val aeRects = (aeRectList as java.util.Collection<*>).toArray(emptyRects)
                        val awbRects = (awbRectList as java.util.Collection<*>).toArray(emptyRects)
                        val scheduler = focus.scheduler
                        val control = focus.cameraControl
                        control.removeCaptureResultListener(focus.focusResultListener)
                        val pendingAutoCancel = focus.autoCancelFuture
                        if (pendingAutoCancel != null) {
                            pendingAutoCancel.cancel(true)
                            focus.autoCancelFuture = null
                        }
                        val timeout = focus.timeoutFuture
                        if (timeout != null) {
                            timeout.cancel(true)
                            focus.timeoutFuture = null
                        }
                        focus.afRects = afRects
                        focus.aeRects = aeRects
                        focus.awbRects = awbRects
                        val sessionUpdateId: Long
                        // Rectangles with AF regions reset the focus flags and trigger AF after
                        // the synchronous session update. Without them, focus counts as completed
                        // at once but not successful. In both cases the returned session update id
                        // goes to FocusResultListener.
                        if (afRects.size > 0) {
                            focus.afTriggered = true
                            focus.focusCompleted = false
                            focus.focusSuccessful = false
                            sessionUpdateId = control.updateSessionConfigSynchronous()
                            focus.triggerAf(true)
                        } else {
                            focus.afTriggered = false
                            focus.focusCompleted = true
                            focus.focusSuccessful = false
                            sessionUpdateId = control.updateSessionConfigSynchronous()
                        }
                        focus.lastAfState = 0
                        val z = control.getSupportedAfMode(1) == 1
                        val resultListener = FocusResultListener(focus, z, sessionUpdateId)
                        focus.focusResultListener = resultListener
                        control.addCaptureResultListener(resultListener)
                        // The counter rises by one for each action, and both scheduled runnables
                        // receive the new value. The timeout always fires after 5000 ms.
                        // Auto-cancel is scheduled only for a positive duration, so 3000 fires 3 s
                        // later and 0 schedules nothing.
                        val l2 = focus.focusTimeoutCounter + 1L
                        focus.focusTimeoutCounter = l2
                        val timeoutTask = FocusTimeoutRunnable(0, l2, focus)
                        val unit = TimeUnit.MILLISECONDS
                        focus.timeoutFuture = scheduler.schedule(timeoutTask, 5000L, unit)
                        val autoCancelDuration = action.autoCancelDurationMs
                        if (autoCancelDuration > 0L) {
                            focus.autoCancelFuture = scheduler.schedule(FocusTimeoutRunnable(1, l2, focus), autoCancelDuration, unit)
                        }
                    }
                }
            }
            else -> {
                // The final branch handles every id not matched above and sets the zoom ratio.
                val zoom = this.target as ZoomController
                val completer = this.extra as FutureCompleter<Any?>
                val zoomValue = this.payload as ZoomValue?
                if (!zoom.cameraActive) {
                    // When the camera is inactive, the ratio is reset to 1.0 and a snapshot is
                    // taken inside the same lock, so the posted value matches the reset. The
                    // snapshot is posted outside the lock, and the completer then fails.
                    val resetValue = synchronized(zoom.zoomState as ZoomStateHolder) {
                        (zoom.zoomState as ZoomStateHolder).updateZoomRatio(1.0f)
                        ZoomValue.from(zoom.zoomState as ZoomStateHolder)
                    }
                    zoom.postZoomState(resetValue)
                    completer.setException(OperationCanceledError("Camera is not active."))
                } else {
                    (zoom.zoomBackend as ZoomBackend).setZoomRatio(zoomValue!!.zoomRatio, completer)
                    (zoom.controlHost as CameraControlHost).updateSessionConfigSynchronous()
                }
            }
        }
    }

    /**
     * The arguments are in the order target, extra, payload, with the task id last. Their types
     * must match what the chosen branch casts them to.
     */
    constructor(target: Any?, extra: Any?, payload: Any?, taskId: Int) {
        this.taskId = taskId
        this.target = target
        this.extra = extra
        this.payload = payload
    }

    /**
     * The result is passed third but stored in extra, and the argument goes to payload, which is
     * what branch 23 reads.
     */
    constructor(handler: PluginMethodHandler?, argument: String?, result: MethodChannel.Result?) {
        this.taskId = 23
        this.target = handler
        this.payload = argument
        this.extra = result
    }
}
