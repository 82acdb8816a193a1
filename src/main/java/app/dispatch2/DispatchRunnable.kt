/*
 * Packs an integer selector and three untyped arguments into one Runnable, so many unrelated
 * deferred callbacks can share a single class. run() switches on kind, casts the three arguments
 * back to the types that branch expects, and does that branch's work. The typed constructors fix
 * kind at 4, 15 or 18; the general constructor takes any kind. The branches complete futures from
 * producers, forward WebView client callbacks over a platform message channel, do work-execution
 * bookkeeping and playback queue tracking, release audio tracks, write and read an identifier as
 * TLV records, reconfigure a video encoder session, finish login requests and flush a messaging
 * queue. The selector and the argument types must agree: a wrong combination fails only when run()
 * casts, and any kind outside 0 to 27 reaches the final messaging-flush branch.
 */
package app.dispatch2

import analytics.PlaybackAnalytics
import analytics.PlaybackAnalyticsCollector

import audio.AudioTrackReleaser

import bytes.ByteArrays

import callbacks.PairConsumer
import callbacks.ValueProducer

import camera.CameraInfoHandle
import camera.DefaultSurfaceTracker
import camera.InputTimebase
import camera.ResultDispatcher
import camera.SurfaceTracker

import camerautil.CameraUtil

import clevertap.CleverTapSdk
import clevertap.QueueFlusher

import concurrent.CompleterFuture
import concurrent.FutureCompleter

import datastore.CountMismatchMessage
import datastore.DataStoreHandle

import encoder.DataSpace
import encoder.EncoderConfig

import encoderconfig.DefaultConfigSupplier
import encoderconfig.VideoMimeResolver

import encoding.TextEncodings

import facebookcore.SdkException
import facebookcore.ServiceException

import failures.HashCombiner

import filestore.FileStore

import files.SafeFiles

import futures.FailedFuture
import futures.FutureUtils

import handlers.QuadArgRunnable
import handlers.TripleArgResolver

import helpers.DispatchHandler

import identity.VersionedValue

import imagerequest.ImageRequestConfig
import imaging.ImageLoader

import immutable.FrozenList
import immutable.FrozenListBuilder

import launch.WorkLauncher

import logger.WorkLogger

import logging.TagLogger

import logsupport.LoggerDefaults

import mediasource.PeriodId

import messages.MessageSupplier

import messaging.MessageChannel
import io.flutter.plugin.common.BinaryMessenger

import parsing.UuidParser

import playback.PeriodQueue

import preconditions.Checks

import quirks.DeviceQuirks

import recording.RecorderCallback
import recording.RecordingSpec
import recording.SessionResolver
import recording.SurfaceUpdate
import recording.VideoRecorder

import app.inapp.lambdas.InAppLambda

import results.UuidCallback

import runners.TaskRunnable

import sdkcore.CoreFeatureScope

import sdklog.LogLevel
import sdklog.LogTarget
import sdklog.SdkLogger

import serialization.UuidSerializer

import session.SessionItem
import session.SessionState
import session.SessionUpdate
import session.StreamWriter

import shared.EntryProcessor
import shared.SessionCallback
import shared.TlvFileReader

import states.StateNames

import stream.StreamSession

import suppliers.ConfigSupplier

import support.EncoderConfigBuilder
import support.ReleaseListener

import surface.SurfaceRequestState
import surface.SurfaceSession

import telemetry.TelemetryContext

import threading.Threads

import timeline.TimelinePeriod

import tlv.ParseResult
import tlv.TlvBlock
import tlv.TlvType
import tlv.UnknownTypeMessage

import tracking.EnumOrdinals
import tracking.PeriodQueueTracker

import unsigned.UShortBox

import util.ResolveContinuation

import video.CameraSession
import video.EncoderSession
import video.SessionKey

import webview.InstanceManager
import webview.Limits
import webview.ReplyAdapter

import androidx.work.impl.ExecutionListener
import work.StartStopToken
import work.WorkProcessor
import work.WorkerRunner

import androidx.work.WorkerParameters

import workspec.WorkSpecs

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk
import androidx.fragment.app.C0_2
import androidx.fragment.app.d_2
import androidx.fragment.app.n_2
import androidx.fragment.app.q0_2
import androidx.lifecycle.LifecycleOwner

import com.datadog.android.api.context.DatadogContext
import com.facebook.FacebookRequestError
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.common.util.concurrent.ListenableFuture
import com.drarotor.app.RuntimeCleverTapMessagingReceiver

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Lambda

/**
 * Runnable that runs one of several deferred tasks, selected by [kind], on the three stored arguments.
 */
class DispatchRunnable : Runnable {
    /**
     * Chooses the branch in run(). Values 0 through 27 each have their own branch, and every other
     * value falls through to the final else branch.
     */
    val kind: Int
    /**
     * first, second and third are cast back by each branch in a fixed order, so whoever builds the
     * runnable must supply them in the order and types that kind expects.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(session: CameraSession, surfaceSession: SurfaceSession, completer: FutureCompleter) {
        // Kind 15 attaches the camera session's controller to the surface session and then
        // completes the given completer.
        kind = 15
        val emptyOptions: Map<*, *> = Collections.EMPTY_MAP
        first = session
        second = surfaceSession
        third = completer
    }

    /**
     * Same layout as the camera-session constructor, but for a stream session, and dispatched as
     * kind 18.
     */
    constructor(session: StreamSession, surfaceSession: SurfaceSession, completer: FutureCompleter) {
        kind = 18
        val emptyOptions: Map<*, *> = Collections.EMPTY_MAP
        first = session
        second = surfaceSession
        third = completer
    }

    /**
     * Nothing here checks the arguments against the kind, so a mismatch only shows up as a cast
     * failure when run() executes.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 4 runs the producer only if the cancel flag is still false and feeds its outcome into
     * the completer.
     */
    constructor(cancelled: AtomicBoolean, completer: FutureCompleter, producer: ValueProducer) {
        kind = 4
        first = cancelled
        second = completer
        // This cast requires the producer to be a Kotlin Lambda instance; any other ValueProducer
        // implementation fails here, at construction, before anything is queued.
        third = producer as Lambda<*>
    }

    override fun run() {
        // Each branch reads its own arguments and returns without touching the others. The fields
        // are read-only, so running the same instance twice repeats the same work.
        when (kind) {
            0 -> {
                val requestMonitor = first as SdkConstants
                val listener = second as EventTable
                val future = third as ListenableFuture<*>
                // Kind 0 logs the listener and monitor, then drops the finished future from the
                // monitor's pending list; if the future is already gone, remove has no effect.
                Log.d("RequestMonitor", "RequestListener $listener done $requestMonitor")
                (requestMonitor.pendingRequests as MutableList<Any?>).remove(future)
            }

            1 -> {
                // Kinds 1 and 2 forward a WebView client callback across the platform message
                // channel; the proxy must still be registered in the instance manager, or an error
                // is reported and nothing is sent.
                val proxy = first as Limits
                val webViewInstance = second as WebView
                val request = third as ClientCertRequest
                val api = proxy.api
                // The reply from the other side is routed through this callback via the
                // ReplyAdapter built in the send call below.
                val callback = InAppLambda(6)

                val pigeonRegistrar = api.registrar
                // containsInstance is checked before any messenger or codec is fetched, so an
                // unregistered proxy costs only the error report.
                if (!(pigeonRegistrar.instanceManager as InstanceManager).containsInstance(proxy)) {
                    HashCombiner.reportError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = pigeonRegistrar.messenger as BinaryMessenger
                    val codec = pigeonRegistrar.codec()
                    // A new channel is created per call; the channel name must match the handler
                    // registered on the receiving side, or the message is not delivered.
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        codec,
                        null
                    ).send(
                        ResolveContinuation.listOf(proxy, webViewInstance, request),
                        ReplyAdapter(callback, 0)
                    )
                }
            }

            // Same flow as kind 1, but for the request-loading callback with a WebResourceRequest
            // and a different ReplyAdapter selector.
            2 -> {
                val proxy = first as Limits
                val webViewInstance = second as WebView
                val request = third as WebResourceRequest
                val api = proxy.api
                val callback = InAppLambda(6)

                val pigeonRegistrar = api.registrar
                if (!(pigeonRegistrar.instanceManager as InstanceManager).containsInstance(proxy)) {
                    HashCombiner.reportError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = pigeonRegistrar.messenger as BinaryMessenger
                    val codec = pigeonRegistrar.codec()
                    // The argument list is proxy, view, request in that order, and the receiving
                    // side decodes it positionally, so reordering breaks the call.
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        codec,
                        null
                    ).send(
                        ResolveContinuation.listOf(proxy, webViewInstance, request),
                        ReplyAdapter(callback, 1)
                    )
                }
            }

            // Kind 3 checks the cancel flag first; once it is set the producer never runs and the
            // completer is left untouched for whoever cancelled it.
            3 -> {
                val cancelled = first as AtomicBoolean
                val completer = second as FutureCompleter
                val producer = third as ValueProducer
                if (cancelled.get()) {
                    return
                }
                // Throwable is caught, not just Exception, so even errors end up in the future
                // instead of escaping on the executing thread.
                try {
                    completer.set(producer.invoke())
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }

            // Identical to kind 3, except that the producer arrives typed as Lambda from the
            // kind-4 constructor and is cast back here.
            4 -> {
                val cancelled = first as AtomicBoolean
                val completer = second as FutureCompleter
                val producer = third as Lambda<*>
                if (cancelled.get()) {
                    return
                }
                try {
                    completer.set((producer as ValueProducer).invoke())
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }

            // Kind 5 does nothing unless the core feature's initialized flag is set, so the
            // callback can be dropped silently when it is queued too early.
            5 -> {
                val featureScope = first as CoreFeatureScope
                val featureNames = second as Set<*>
                val callback = third as PairConsumer
                if (featureScope.coreFeature.initialized.get()) {
                    // The context is built only for the requested feature names, and the write
                    // scope passed alongside it comes from that same context object.
                    val context: DatadogContext = featureScope.contextProvider.getContext(featureNames)
                    callback.invoke(context, featureScope.storage.getWriteScope(context))
                }
            }

            6 -> {
                val processor = first as WorkProcessor
                val future = second as CompleterFuture
                val runner = third as WorkerRunner
                // Kind 6 starts with reschedule true, so if waiting on the worker's future is
                // interrupted or the future failed, listeners are told the work should be
                // rescheduled.
                var reschedule = true
                try {
                    // get() blocks until the worker's future finishes, and its value is cast to
                    // Boolean. For example, a result of false is reported to listeners as
                    // reschedule = false.
                    reschedule = future.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                    // Ignored; the work is rescheduled by default.
                } catch (e: ExecutionException) {
                    // Ignored; the work is rescheduled by default.
                }

                // Cleanup and listener notification run under processor.lock, so code that takes
                // the same lock never sees the worker removed without the listeners being told.
                synchronized(processor.lock) {
                    val generationalId = WorkSpecs.generationalId(runner.workSpec)
                    val workSpecId = generationalId.workSpecId

                    // The registry entry is cleaned up only if it still refers to this exact
                    // runner (identity check). A different runner registered under the same id is
                    // left in place.
                    if (processor.getWorkerUnsafe(workSpecId) === runner) {
                        processor.cleanUpWorkerUnsafe(workSpecId)
                    }

                    WorkLogger.get().debug(
                        WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + workSpecId +
                                " executed; reschedule = " + reschedule
                    )
                    // The size is captured once and listeners are read by index. Each listener
                    // gets the same generational id and reschedule flag.
                    val listeners = processor.executionListeners
                    val size = listeners.size
                    var index = 0
                    while (index < size) {
                        val listener = listeners.get(index)
                        index++
                        (listener as ExecutionListener).onExecuted(generationalId, reschedule)
                    }
                }
            }

            7 -> {
                // Kind 7 hands the start token and runtime extras to the launcher's processor, on
                // whatever thread runs this runnable.
                val launcher = first as WorkLauncher
                val token = second as StartStopToken
                val runtimeExtras = third as WorkerParameters.RuntimeExtras
                (launcher.processor as WorkProcessor).startWork(token, runtimeExtras)
            }

            8 -> {
                // Kind 8 reports either the error or the result list, never both. A null throwable
                // means success, even if the list is empty.
                val throwable = first as Throwable?
                val dispatcher = second as ResultDispatcher
                val result = third as List<*>
                if (throwable != null) {
                    dispatcher.callback.onError(throwable)
                } else {
                    dispatcher.callback.onSuccess(result)
                }
            }

            9 -> {
                // Kind 9 finds the camera whose id equals cameraId and returns quietly if none
                // matches or it has no state.
                val cameraInfos = first as ArrayList<*>
                val owner = second as LifecycleOwner
                val cameraId = third as String
                try {
                    val cameraInfo =
                        cameraInfos.firstOrNull { (it as CameraInfoHandle).getCameraId() == cameraId } as CameraInfoHandle?
                            ?: return
                    val cameraState = cameraInfo.getCameraState() ?: return
                    // An IllegalArgumentException thrown during the lookup or this call is
                    // swallowed, so the branch simply ends.
                    cameraState.j(owner)
                } catch (e: IllegalArgumentException) {
                    // Ignored.
                }
            }

            10 -> {
                // Kind 10 rebuilds the playback queue tracker from the builder's contents, then
                // refreshes its timelines from the player.
                val periodQueue = first as PeriodQueue
                val listBuilder = second as FrozenListBuilder
                val readingPeriod = third as PeriodId?
                val analytics = periodQueue.analyticsCollector as PlaybackAnalytics
                val queue = listBuilder.build()
                val collector = analytics as PlaybackAnalyticsCollector
                val tracker = collector.queueTracker
                // The player must already be set on the collector; a null player throws here
                // before the tracker is changed.
                val player = collector.player!!
                // The tracker stores a copy of the built queue, and the playing period becomes the
                // first entry.
                tracker.queue = FrozenList.copyOf(queue)
                // An empty queue leaves the previous playing and reading periods untouched; a
                // non-empty queue requires a non-null readingPeriod, or the !! throws.
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = queue.get(0) as PeriodId
                    tracker.readingPeriod = readingPeriod!!
                }
                // The current player period is computed only when none is set yet, from the
                // player, the new queue, the playing period and the tracker's period.
                if (tracker.currentPlayerPeriod as PeriodId? == null) {
                    tracker.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(
                        player,
                        tracker.queue as FrozenList,
                        tracker.playingPeriod as PeriodId?,
                        tracker.period as TimelinePeriod
                    )
                }
                // Timelines are refreshed on every run, whether or not the queue or periods
                // changed.
                tracker.updateTimelines(player.currentTimeline)
            }

            11 -> {
                // Kind 11 does the cache lookup on this thread and posts the result to the
                // ImageView's thread; getBitmap may return null on a cache miss, and that null is
                // passed on.
                val imageLoader = first as ImageLoader
                val config = second as ImageRequestConfig
                val imageView = third as ImageView
                val bitmap: Bitmap? = imageLoader.cache.getBitmap(config.key)
                imageView.post(QuadArgRunnable(imageLoader, bitmap, imageView, config, 10))
            }

            12 -> {
                val audioTrack = first as AudioTrack
                val handler = second as Handler
                val listener = third as ReleaseListener
                try {
                    // Kind 12 flushes before releasing. The finally block ensures the listener
                    // post and the counter decrement happen even if flush or release throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is posted only while the handler's looper thread is alive,
                    // because posting to a finished looper would never run it.
                    if (handler.looper.thread.isAlive) {
                        handler.post(TaskRunnable(listener, 29))
                    }
                    // pendingReleaseCount tracks releases still in flight. For example, with two
                    // pending the first completion takes it to 1 and keeps the executor; the
                    // second takes it to 0, shuts the executor down and clears the field.
                    synchronized(AudioTrackReleaser.releaseLock) {
                        if (--AudioTrackReleaser.pendingReleaseCount == 0) {
                            AudioTrackReleaser.releaseExecutor!!.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }

            13 -> {
                // Kind 13 writes the UUID to the "anonymous_id_key" file of the feature as two TLV
                // records, a version record followed by a data record, which kind 14 reads back.
                val dataStore = first as DataStoreHandle
                val uuid = second as UUID
                val serializer = third as UuidSerializer

                val writer = dataStore.target as DataStoreHandle
                val telemetryContext = TelemetryContext(dataStore.featureName, null)

                val pathResolver = writer.pathResolver as DispatchHandler
                val directory = writer.source as File
                val featureName = writer.featureName
                val file = pathResolver.resolveFile(directory, featureName, "anonymous_id_key")

                // The version payload is a 4-byte big-endian int with value 0, which kind 14
                // decodes back with ByteBuffer.getInt.
                val versionBytes = ByteBuffer.allocate(4).putInt(0).array()
                val logger = writer.logger
                val versionTlv = TlvBlock.encode(
                    TlvBlock(TlvType.VERSION_CODE, versionBytes, logger),
                    TelemetryContext(featureName, null)
                )

                // The UUID is serialized to text and encoded with TextEncodings.DEFAULT; kind 14
                // decodes with the same encoding, so the two must stay in step.
                val dataBytes = serializer.serialize(uuid).toByteArray(TextEncodings.DEFAULT)
                val dataTlv = TlvBlock.encode(
                    TlvBlock(TlvType.DATA, dataBytes, logger),
                    TelemetryContext(featureName, null)
                )

                // If either record fails to encode (null), nothing is written and the previous
                // file contents remain.
                if (versionTlv != null && dataTlv != null) {
                    // Records are joined in the order version then data, with
                    // DataStoreHandle.SEPARATOR between them.
                    val encoded = ByteArrays.join(
                        ResolveContinuation.listOf(versionTlv, dataTlv),
                        DataStoreHandle.SEPARATOR,
                        ByteArray(0),
                        ByteArray(0),
                        logger
                    )

                    val fileStore = writer.target as FileStore
                    val data = encoded as ByteArray

                    // Both IOException and SecurityException are logged at error level to
                    // maintainer and telemetry targets with the byte count and file path, then
                    // swallowed, so the caller is never told that the write failed.
                    try {
                        FileStore.write(file, data)
                    } catch (e: IOException) {
                        LoggerDefaults.logWithTargets(
                            fileStore.logger,
                            LogLevel.ERROR,
                            ResolveContinuation.listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            MessageSupplier(5),
                            e,
                            telemetryContext.buildProperties(data.size, Pair("telemetry.file.path", file.path)),
                            16
                        )
                    } catch (e: SecurityException) {
                        LoggerDefaults.logWithTargets(
                            fileStore.logger,
                            LogLevel.ERROR,
                            ResolveContinuation.listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            MessageSupplier(5),
                            e,
                            telemetryContext.buildProperties(data.size, Pair("telemetry.file.path", file.path)),
                            16
                        )
                    }
                }
                return
            }

            14 -> {
                // Kind 14 resolves the same "anonymous_id_key" file that kind 13 writes. The
                // callback always receives exactly one value: the parsed UUID, or null on any
                // failure.
                val dataStore = first as DataStoreHandle
                val uuidParser = second as UuidParser
                val callback = (third as CallbackHolderAccess).callback

                val reader = dataStore.source as DataStoreHandle
                val telemetryContext = TelemetryContext(dataStore.featureName, null)
                val file = (reader.pathResolver as DispatchHandler).resolveFile(
                    reader.source as File,
                    reader.featureName,
                    "anonymous_id_key"
                )
                // A missing file skips all parsing and ends with callback(null) at the bottom of
                // this branch.
                if (SafeFiles.existsSafe(file, reader.logger)) {
                    val fileReader = reader.target as TlvFileReader
                    val bytes = (fileReader.fileStore as FileStore).read(file, telemetryContext) as ByteArray
                    val blocks = ArrayList<Any?>()

                    // Records are parsed back to back from offset 0. Each record is a 2-byte type
                    // code, a 4-byte length and that many data bytes. Parsing stops at the first
                    // record that cannot be read.
                    var offset = 0
                    while (offset < bytes.size) {
                        // Header: 2-byte type code.
                        val headerEnd = offset + 2
                        val header: ParseResult?
                        if (headerEnd > bytes.size) {
                            LoggerDefaults.logWithTargets(
                                fileReader.logger as SdkLogger,
                                LogLevel.WARN,
                                ResolveContinuation.listOf(LogTarget.USER, LogTarget.TELEMETRY),
                                MessageSupplier(29),
                                null,
                                telemetryContext.buildProperties(
                                    bytes.size - offset,
                                    Pair("telemetry.tlv.header.length", 2),
                                    Pair("telemetry.tlv.header.limit", bytes.size - offset)
                                ),
                                24
                            )
                            header = null
                        } else {
                            // The type code is read as a big-endian short and looked up in
                            // BY_CODE; an unknown code is logged with its value and also stops
                            // parsing.
                            val typeCode = ByteBuffer.wrap(ByteArrays.copyOfRange(bytes, offset, headerEnd)).short
                            val type = TlvType.BY_CODE.get(UShortBox(typeCode))
                            if (type != null) {
                                header = ParseResult(type, headerEnd)
                            } else {
                                LoggerDefaults.logWithTargets(
                                    fileReader.logger as SdkLogger,
                                    LogLevel.WARN,
                                    ResolveContinuation.listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                                    UnknownTypeMessage(0),
                                    null,
                                    telemetryContext.buildProperties(
                                        bytes.size - offset,
                                        Pair("telemetry.tlv.type", typeCode)
                                    ),
                                    24
                                )
                                header = null
                            }
                        }

                        val block: ParseResult?
                        if (header != null) {
                            // Body: 4-byte length followed by the data.
                            val typeEnd = header.nextOffset
                            val remaining = bytes.size - offset
                            // Worked example: a record at offset 0 has typeEnd 2 and lengthEnd 6;
                            // a length of 36 gives dataEnd 42, so the file needs at least 42 bytes
                            // for that record.
                            val lengthEnd = typeEnd + 4
                            val body: ParseResult?
                            if (lengthEnd > bytes.size) {
                                LoggerDefaults.logWithTargets(
                                    fileReader.logger as SdkLogger,
                                    LogLevel.WARN,
                                    ResolveContinuation.listOf(LogTarget.USER, LogTarget.TELEMETRY),
                                    MessageSupplier(28),
                                    null,
                                    telemetryContext.buildProperties(
                                        remaining,
                                        Pair("telemetry.tlv.data.length", 4),
                                        Pair("telemetry.tlv.data.limit", bytes.size - typeEnd)
                                    ),
                                    24
                                )
                                body = null
                            } else {
                                val length = ByteBuffer.wrap(ByteArrays.copyOfRange(bytes, typeEnd, lengthEnd)).int
                                // Lengths below zero or above 10485760 bytes (10 MiB) are rejected
                                // before dataEnd is computed or any data is copied.
                                if (length >= 0 && length <= 10485760) {
                                    val dataEnd = lengthEnd + length
                                    // A declared length that runs past the end of the file is
                                    // logged at error level with the bytes actually available, and
                                    // parsing stops.
                                    if (dataEnd <= bytes.size) {
                                        body = ParseResult(ByteArrays.copyOfRange(bytes, lengthEnd, dataEnd), dataEnd)
                                    } else {
                                        LoggerDefaults.logWithTargets(
                                            fileReader.logger as SdkLogger,
                                            LogLevel.ERROR,
                                            ResolveContinuation.listOf(LogTarget.USER, LogTarget.TELEMETRY),
                                            MessageSupplier(28),
                                            null,
                                            telemetryContext.buildProperties(
                                                remaining,
                                                Pair("telemetry.tlv.data.length", length),
                                                Pair("telemetry.tlv.data.limit", bytes.size - lengthEnd)
                                            ),
                                            24
                                        )
                                        body = null
                                    }
                                } else {
                                    LoggerDefaults.logWithTargets(
                                        fileReader.logger as SdkLogger,
                                        LogLevel.ERROR,
                                        ResolveContinuation.listOf(LogTarget.USER, LogTarget.TELEMETRY),
                                        MessageSupplier(28),
                                        null,
                                        telemetryContext.buildProperties(
                                            remaining,
                                            Pair("telemetry.tlv.data.length", length),
                                            Pair("telemetry.tlv.data.limit", 10485760)
                                        ),
                                        24
                                    )
                                    body = null
                                }
                            }
                            // A block is produced only when both the type and the body were read;
                            // nextOffset then points just past the data bytes.
                            block = if (body != null) {
                                ParseResult(
                                    TlvBlock(header.value as TlvType, body.value as ByteArray, fileReader.logger as SdkLogger),
                                    body.nextOffset
                                )
                            } else {
                                null
                            }
                        } else {
                            block = null
                        }

                        // Parsing stops at the first failure, but the blocks read so far are kept;
                        // the count check below then decides the result.
                        if (block == null) {
                            break
                        }
                        blocks.add(block.value)
                        offset = block.nextOffset
                    }

                    val count = blocks.size
                    val expected = TlvType.ENTRIES.getSize()
                    // Exactly as many records as there are TlvType entries must be present. For
                    // example, a file whose second record is truncated yields one block, which
                    // fails this check and returns null.
                    if (count != expected) {
                        LoggerDefaults.logWithTarget(
                            reader.logger,
                            LogLevel.ERROR,
                            LogTarget.MAINTAINER,
                            CountMismatchMessage(count, expected),
                            null,
                            false,
                            null,
                            56
                        )
                        callback.invoke(null)
                        return
                    }
                    val versioned: VersionedValue?
                    if ((blocks[0] as TlvBlock).type != TlvType.VERSION_CODE || (blocks[1] as TlvBlock).type != TlvType.DATA) {
                        LoggerDefaults.logWithTarget(
                            reader.logger,
                            LogLevel.ERROR,
                            LogTarget.MAINTAINER,
                            MessageSupplier(2),
                            null,
                            false,
                            null,
                            56
                        )
                        versioned = null
                    } else {
                        val versionBlock = blocks[0] as TlvBlock
                        val dataBlock = blocks[1] as TlvBlock
                        // The version is read as a big-endian int but is not compared with
                        // anything. The data bytes are decoded with the same encoding that kind 13
                        // used and then parsed as a UUID.
                        versioned = VersionedValue(
                            ByteBuffer.wrap(versionBlock.data).int,
                            uuidParser.parse(String(dataBlock.data, TextEncodings.DEFAULT))
                        )
                    }

                    if (versioned == null) {
                        callback.invoke(null)
                        return
                    }
                    // The parsed value is handed to the callback cast as UUID?.
                    callback.invoke(versioned.value as UUID?)
                    return
                }
                // This is reached only when the file does not exist.
                callback.invoke(null)
            }

            15 -> {
                // Kinds 15 and 18 complete the future with null once the attach succeeds. Only a
                // RuntimeException is turned into a failed future; other throwables propagate to
                // the executor.
                val session = first as CameraSession
                val surfaceSession = second as SurfaceSession
                val emptyOptions: Map<*, *> = Collections.EMPTY_MAP
                val completer = third as FutureCompleter
                try {
                    session.controller.attach(surfaceSession)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

            16 -> {
                // Kinds 16 and 19 read session.active when the runnable runs, not when it was
                // queued, so the choice reflects the state at that moment.
                val session = first as CameraSession
                val activeRunnable = second as Runnable
                val runnable = third as Runnable
                if (session.active) {
                    activeRunnable.run()
                } else {
                    runnable.run()
                }
            }

            17 -> {
                // Kind 17 passes the key and the map entry to the processor unchanged.
                val processor = first as EntryProcessor
                val key = second as SessionKey
                val value = third as Map.Entry<*, *>
                processor.process(key, value)
            }

            18 -> {
                // Same attach-and-complete flow as kind 15, for a stream session's controller.
                val session = first as StreamSession
                val surfaceSession = second as SurfaceSession
                val emptyOptions: Map<*, *> = Collections.EMPTY_MAP
                val completer = third as FutureCompleter
                try {
                    session.controller.attach(surfaceSession)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

            19 -> {
                // Same choice as kind 16, driven by the stream session's active flag.
                val session = first as StreamSession
                val activeRunnable = second as Runnable
                val runnable = third as Runnable
                if (session.active) {
                    activeRunnable.run()
                } else {
                    runnable.run()
                }
            }

            20 -> {
                // Kind 20 always sets the label and refreshes the controller. The payload is
                // cached under the item id, and the controller marked dirty, only when the payload
                // is non-null.
                val update = first as SessionUpdate
                val label = second as String
                val item = third as SessionItem
                val state = update.holder.state as SessionState
                val controller = state.controller
                state.label = label
                val payload = item.getPayload()
                if (payload != null) {
                    val registry = controller.registry
                    val id = item.getId()
                    registry.cache.items.put(id, payload)
                    controller.dirty = true
                }
                controller.refresh()
            }

            21 -> {
                // Kind 21 writes the whole byte array to the writer's output; any Exception is
                // swallowed, so a failed write leaves no trace here.
                val writer = first as StreamWriter
                val bytes = second as ByteArray
                try {
                    writer.output.write(bytes)
                } catch (e: Exception) {
                    // Do Nothing
                }
            }

            22 -> {
                // Kind 22 calls i and then n with a null third argument. If an SdkException is
                // thrown by either call, n is called again with a null bundle and the exception
                // instead.
                val loginHandler = first as CustomTabLoginMethodHandler
                val request = second as LoginClient.Request
                val values = third as Bundle
                try {
                    loginHandler.i(request, values)
                    loginHandler.n(request, values, null)
                } catch (ex: SdkException) {
                    loginHandler.n(request, null, ex)
                }
            }

            23 -> {
                // Kind 23: a ServiceException passes fields of its request error to n, while any
                // other SdkException passes only its message. ServiceException is caught first,
                // ahead of the SdkException handler.
                val loginHandler = first as NativeAppLoginMethodHandler
                val request = second as LoginClient.Request
                val extras = third as Bundle
                try {
                    loginHandler.i(request, extras)
                    loginHandler.o(request, extras)
                } catch (ex: ServiceException) {
                    val error: FacebookRequestError = ex.requestError
                    loginHandler.n(request, error.d, error.a(), error.b.toString())
                } catch (ex: SdkException) {
                    loginHandler.n(request, null, ex.message, null)
                }
            }

            24 -> {
                // Kind 24 ends the container's transition for the view before making the follow-up
                // call with effect, so that call happens only after the view transition has ended.
                val container = first as ViewGroup
                val view = second as View
                val effect = third as d_2
                container.endViewTransition(view)
                effect.c.a.c(effect)
            }

            25 -> {
                val firstOperation = first as C0_2
                val secondOperation = second as C0_2
                val transitionInfo = third as n_2
                val inFragment = firstOperation.c
                val outFragment = secondOperation.c
                val isPop = transitionInfo.o
                val transitionImpl = q0_2.a
                if (isPop) {
                    outFragment.enterTransitionCallback
                } else {
                    inFragment.enterTransitionCallback
                }
            }

            26 -> {
                // Kind 26 answers a new surface request by building and configuring a fresh
                // encoder session, unless the request is ignored as described below.
                val recorderCallback = first as RecorderCallback
                val surfaceRequest = second as SurfaceRequestState
                val inputTimebase = third as InputTimebase

                // The request is ignored when already serviced, or when the current session already
                // uses it while no persistent recording is in progress.
                var ignore = surfaceRequest.isServiced()
                if (!ignore) {
                    val currentSession = recorderCallback.recorder.encoderSession
                    // Any state ordinal other than 0 through 4 throws an IllegalStateException
                    // naming the state, instead of guessing how to treat the request.
                    when (EnumOrdinals.ordinal(currentSession.state)) {
                        0, 2, 4 -> {}
                        1, 3 -> {
                            if (currentSession.surfaceRequest === surfaceRequest &&
                                !recorderCallback.recorder.hasPersistentRecording()
                            ) {
                                ignore = true
                            }
                        }
                        else -> throw IllegalStateException(
                            "State " + StateNames.nameOf(currentSession.state) + " is not handled"
                        )
                    }
                }

                if (ignore) {
                    CameraUtil.warn(
                        "Recorder",
                        "Ignore the SurfaceRequest " + surfaceRequest + " isServiced: " +
                                surfaceRequest.isServiced() + " VideoEncoderSession: " +
                                recorderCallback.recorder.encoderSession +
                                " has been configured with a persistent in-progress recording."
                    )
                    return
                }

                val recorder = recorderCallback.recorder
                // The new session gets the recorder's encoder provider and both executors. It
                // replaces the recorder's current session only after configuration has been
                // started below.
                val newSession = EncoderSession(recorder.encoderProvider, recorder.sequentialExecutor, recorder.executor)

                val recordingSpec = VideoRecorder.fetchValue(recorderCallback.recorder.recordingSpecSource) as RecordingSpec
                val session = surfaceRequest.session
                val mimeInfo = VideoMimeResolver.resolve(session, recordingSpec, recorderCallback.recorder.encoderCapabilities)
                val videoSettings = recordingSpec.videoSettings
                val resolution = surfaceRequest.resolution
                val expectedFrameRate = surfaceRequest.expectedFrameRate
                val profile = mimeInfo.profile

                // When the resolved MIME info has a profile, ConfigSupplier builds the config with
                // it; otherwise DefaultConfigSupplier builds one without a profile.
                var encoderConfig = if (profile != null) {
                    ConfigSupplier(
                        mimeInfo.mimeType,
                        inputTimebase,
                        videoSettings,
                        resolution,
                        profile,
                        session,
                        expectedFrameRate,
                        8
                    ).get() as EncoderConfig
                } else {
                    DefaultConfigSupplier(
                        mimeInfo.mimeType,
                        inputTimebase,
                        videoSettings,
                        resolution,
                        session,
                        expectedFrameRate
                    ).get() as EncoderConfig
                }

                val useDataSpaceWorkaround = recorderCallback.recorder.dataSpaceWorkaroundEnabled
                // The data-space override applies only when three things hold together: the data
                // space is unspecified, the workaround is enabled on the recorder, and the device
                // has the MediaCodecDefaultDataSpaceQuirk.
                if (encoderConfig.dataSpace == DataSpace.UNSPECIFIED) {
                    val quirk = DeviceQuirks.quirks.get(MediaCodecDefaultDataSpaceQuirk::class.java) as MediaCodecDefaultDataSpaceQuirk?
                    if (useDataSpaceWorkaround && quirk != null) {
                        val fallbackDataSpace = DataSpace.STANDARD
                        // The builder copies every field of the current config, including its
                        // unspecified data space; that copied value is replaced with STANDARD just
                        // before build().
                        val builder = EncoderConfigBuilder()
                        builder.mimeType = encoderConfig.mimeType
                        builder.profile = encoderConfig.profile
                        builder.inputTimebase = encoderConfig.inputTimebase
                        builder.resolution = encoderConfig.resolution
                        builder.colorFormat = encoderConfig.colorFormat
                        builder.dataSpace = encoderConfig.dataSpace
                        builder.frameRate = encoderConfig.frameRate
                        builder.captureFrameRate = encoderConfig.captureFrameRate
                        builder.iFrameInterval = encoderConfig.iFrameInterval
                        builder.bitrate = encoderConfig.bitrate
                        builder.dataSpace = fallbackDataSpace
                        encoderConfig = builder.build()
                    }
                }

                // The recorder keeps the chosen config even if configuring the session fails
                // below.
                recorderCallback.recorder.encoderConfig = encoderConfig

                val configFuture: ListenableFuture<*>
                // Configuration proceeds only from state ordinal 0. Any other state produces a
                // failed future instead of a throw, so the SessionCallback below still runs.
                if (EnumOrdinals.ordinal(newSession.state) != 0) {
                    val e = IllegalStateException(
                        "configure() shouldn't be called in " + StateNames.nameOf(newSession.state)
                    )
                    configFuture = FailedFuture(e, 1)
                } else {
                    // The state moves to ordinal 1 before any futures are created, so a second
                    // configure attempt on this session takes the failure path.
                    newSession.state = 1
                    newSession.surfaceRequest = surfaceRequest
                    CameraUtil.debug("VideoEncoderSession", "Create VideoEncoderSession: $newSession")
                    // The release and ready futures are created before the configuration future,
                    // so they exist by the time configuration can complete.
                    newSession.releaseFuture = CameraUtil.getFuture(SessionResolver(newSession, 0))
                    newSession.readyFuture = CameraUtil.getFuture(SessionResolver(newSession, 1))
                    val configuredFuture = CameraUtil.getFuture(
                        TripleArgResolver(newSession, surfaceRequest, encoderConfig, 17)
                    )
                    // Completion of configuration is handled by DispatchHandler on the session's
                    // own executor, separately from the recorder-level callback below.
                    FutureUtils.addCallback(
                        configuredFuture,
                        DispatchHandler(newSession, 20),
                        newSession.executor as Executor
                    )
                    configFuture = FutureUtils.nonCancellationPropagating(configuredFuture)
                }

                val currentRecorder = recorderCallback.recorder
                // The new session becomes the recorder's current session whether configuration
                // started or failed; SessionCallback then handles the outcome on the recorder's
                // sequential executor.
                currentRecorder.encoderSession = newSession

                FutureUtils.addCallback(
                    configFuture,
                    SessionCallback(24, recorderCallback, newSession, false),
                    currentRecorder.sequentialExecutor
                )
            }

            27 -> {
                // Kind 27 must run on the main thread, and checkState enforces that. It sets the
                // cancel flag before removing the update from both lists, so the flag is already
                // true when the update leaves them.
                val cancelled = first as AtomicBoolean
                val surfaceTracker: SurfaceTracker = second as DefaultSurfaceTracker
                val update = third as SurfaceUpdate
                Checks.checkState(
                    "Surface update cancellation should only occur on main thread.",
                    Threads.isMainThread()
                )
                cancelled.set(true)
                (surfaceTracker.owner.pendingUpdates as ArrayList<Any?>).remove(update)
                // The update is removed from both the owner's pending list and the tracker's
                // active list, so neither list keeps a cancelled update.
                surfaceTracker.activeUpdates.remove(update)
            }

            else -> {
                // The final branch handles any kind not matched above. It looks up the messaging
                // SDK instance for the account id carried in the bundle and flushes its queue
                // synchronously.
                val receiver = first as RuntimeCleverTapMessagingReceiver
                val context = second as Context
                val bundle = third as Bundle
                val receiverState = RuntimeCleverTapMessagingReceiver.receiverState
                try {
                    val cleverTapAPI = CleverTapSdk.getGlobalInstance(context, bundle.getString("wzrk_acct_id", ""))
                    // The flush runs only when an instance is returned for that context and
                    // account id.
                    if (cleverTapAPI != null) {
                        QueueFlusher.flush(cleverTapAPI, "CTRM#flushQueueSync", "PI_R", context)
                    }
                } catch (e: Exception) {
                    // Any Exception from the lookup or the flush is logged, not rethrown. The
                    // finally block logs completion whether or not the flush succeeded.
                    TagLogger.error("CTRM", "Failed executing CTRM flushQueueSync thread.", e)
                } finally {
                    receiver.logMessage("flush from receiver is done!")
                }
            }
        }
    }
}
