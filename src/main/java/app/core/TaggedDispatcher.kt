/*
 * Holds one role per instance: each constructor sets the `kind` tag and fills the untyped `first`
 * and `second` slots, and each method casts those slots to the types it needs. A method therefore
 * only works on an instance built by the matching constructor; any other pairing fails with a
 * ClassCastException. Only `onFailure` and `onSuccess` branch on `kind`: they choose between a
 * camera surface-output path (kind 17) and an encoder input-buffer path. The other methods cover
 * separate roles, such as routing keyset input by size, sending a phone hint request over a
 * binder, querying WorkManager dependencies, tracking camera use cases, fanning out responses to
 * handlers, answering a memory-snapshot channel, chaining submitted tasks, and mapping auth
 * results. The kind-3 constructor shares one lazily created IdServiceState between instances.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.media.MediaCodec
import android.os.Bundle
import android.os.Debug
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.google.firebase.FirebaseException
import appset.IdInfoClient
import authexceptions.CredentialCollisionException
import authexceptions.SecondFactorRequiredException
import callbacks.ResultCallback
import camera.AttachedUseCase
import camera.SessionConfigCollector
import camera.SessionSettings
import camera.StreamSpecification
import camera.UseCaseSettings
import camlog.CameraLog
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import channel.PlatformChannel
import clock.ClockSource
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.inapp.CTInAppNotification
import com.facebook.share.model.SharePhotoContent
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.kp
import com.google.android.gms.internal.firebase_auth_api.F7_2
import com.google.android.gms.internal.firebase_auth_api.S1_2
import com.google.android.gms.internal.firebase_auth_api.U1_2
import com.google.android.gms.internal.firebase_auth_api.Y3_2
import com.google.android.gms.internal.firebase_auth_api.l4_2
import com.google.android.gms.internal.firebase_auth_api.p5
import com.google.android.gms.internal.firebase_auth_api.q5
import com.google.android.gms.internal.firebase_auth_api.r5_2
import com.google.android.gms.internal.firebase_auth_api.v2_2
import com.google.android.gms.internal.firebase_auth_api.z_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.internal.zzad
import com.google.firebase.auth.internal.zzaj
import com.google.firebase.auth.internal.zzao
import com.google.firebase.auth.zzc
import com.drarotor.app.MainActivity
import components.ContextModule
import components.Dependency
import components.ManagerImpl
import config.ConfigSource
import continuation.TaggedContinuation
import ctlog.TagLogger
import db.DbUtils
import dispatch.DispatchRunnable
import encoder.EncoderCallback
import encoder.InputBuffer
import format.TargetNames
import futures.AsyncTaskSource
import futures.FutureWrappers
import futures.InterruptibleTask
import futures.PendingFuture
import futures.ReadyFuture
import futures.RunState
import futures.SameThreadExecutor
import futures.SequencedTask
import futures.TaskExecutor
import gestures.GestureWrapper
import gmsbase.Checks
import gmsbase.RemoteClient
import identity.DefaultIdentities
import identity.IdentityMatcher
import idservice.IdServiceState
import idservice.LocalIdClient
import immutable.FrozenList
import immutable.ItemSource
import inject.InstanceFactory
import io.flutter.embedding.engine.FlutterEngine
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import lists.ListCopies
import logging.SdkLogger
import login.IdentityRepo
import login.IdentitySet
import logs.LogEvent
import media.EventRunnable
import media.MultiRunnable
import media.PlaybackEventListener
import memory.SnapshotMaps
import modules.ModuleHolder
import org.json.JSONObject
import persistence.BatchWriter
import persistence.EventType
import persistence.EventWriteHandler
import persistence.RawEvent
import pip.PipSession
import pipplayer.PlaybackController
import pipview.PipPlayerView
import playback.Counters
import provide.InstanceSource
import refs.TargetRefs
import registry.TaskRegistry
import responses.DisplayHandler
import responses.FeatureHandler
import responses.FetchHandler
import responses.ResponseHandler
import responses.StateHandler
import rum.RumMonitors
import scheduling.EventScheduler
import scheduling.EventStore
import scheduling.SchedulerConfig
import sequencing.SequenceListener
import serialization.SerializationHelpers
import share.CallHandle
import share.ShareParametersProvider
import sharebundle.ShareBundles
import signin.ApiFeatures
import signin.HintCallback
import signin.HintClient
import signin.HintService
import signin.HintServiceClient
import signin.HintServiceProxy
import signin.ParcelWriter
import sql.PooledQuery
import storage.StorageConfig
import supply.ValueSupplier
import surface.OutputProcessor
import surface.OutputSpec
import surface.ProcessorOutput
import tasks.TaggedCallable
import timing.TimeSource
import touch.TouchTracker

/**
 * Shared holder for many small callbacks; [kind] tells which role an instance plays,
 * [first] and [second] hold that role's state.
 */
class TaggedDispatcher : ValueSupplier, InstanceFactory, IdInfoClient, EventWriteHandler,
    com.google.android.gms.common.api.internal.l<Any?, Any?>, OnCompleteListener<Any?>, IdentityRepo,
    ResultCallback, MethodChannel.MethodCallHandler, p5, ShareParametersProvider {
    /**
     * Set once by a constructor. Only `onFailure` and `onSuccess` read it; they treat 17 as the
     * surface path and every other value as the encoder path.
     */
    @JvmField
    val kind: Int
    /**
     * Its type depends on the constructor: a WorkDatabase_Impl for kind 0, a camera id for kind
     * 10, or an AtomicReference to the tail future for the submit chain. Methods cast it without
     * checks.
     */
    @JvmField
    var first: Any? = null
    /**
     * Its type also depends on the constructor: the use-case map for kind 10, the handler list for
     * kind 26, or a TaskCompletionSource for the auth and registry roles. Methods read it through
     * unchecked casts.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores both slots as given, so callers must pass the types that the methods for this kind
     * will cast to.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Routes the input by length using the same keysetId. Inputs of 64 bytes or fewer go to the q5
     * in `first`, and longer inputs go to the r5_2 in `second`. For example, a 64-byte input uses
     * `first` and a 65-byte input uses `second`.
     */
    @Throws(GeneralSecurityException::class)
    override fun a(keysetId: Int, plaintext: ByteArray): ByteArray {
        if (plaintext.size <= 64) {
            return (first as q5).a(keysetId, plaintext)
        }
        return (second as r5_2).a(keysetId, plaintext)
    }

    /**
     * Wraps the completion source in a HintCallback so the remote reply can settle the task. It
     * then builds a parcel from the service proxy and sends it with transaction code 4.
     */
    override fun accept(client: Any?, completion: Any?) {
        val source = completion as TaskCompletionSource<*>
        val hintClient = first as HintClient
        val request = second as GetPhoneNumberHintIntentRequest
        val remoteClient: RemoteClient = client as HintServiceClient
        val callback = HintCallback(hintClient, source, 2)
        val service: HintService = remoteClient.getService() as HintServiceProxy
        val metadata = ApiFeatures.metadata()
        val sessionId = hintClient.sessionId
        val parcel = service.obtainParcel()
        val version = ParcelWriter.version
        // The parcel is written in a fixed order: callback binder, request, the client's session
        // id, then feature metadata. The receiver reads these fields by position, so reordering
        // these writes would misalign the call.
        parcel.writeStrongBinder(callback)
        ParcelWriter.writeParcelable(parcel, request)
        parcel.writeString(sessionId)
        ParcelWriter.writeParcelable(parcel, metadata)
        service.transact(parcel, 4)
    }

    /**
     * Chains a TaggedContinuation tagged 13 onto the id-info task of the LocalIdClient. It passes
     * this instance along, so the continuation can reach both slots once the first task finishes.
     */
    override fun getIdInfo(): Task<*> {
        return (first as LocalIdClient).getIdInfo().continueWithTask(TaggedContinuation(this, 13))
    }

    /**
     * Matches the key against the keys of the IdentitySet in `first`. It logs the key and the
     * outcome through the config in `second` before returning the outcome.
     */
    override fun isIdentity(key: String?): Boolean {
        val isIdentity = IdentityMatcher.matches(key, (first as IdentitySet).keys)
        (second as CleverTapInstanceConfig).e("ON_USER_LOGIN", "isIdentity [Key: $key , Value: $isIdentity]")
        return isIdentity
    }

    /**
     * Serializes the event with the key manager in `first` and the logger in `second`. A null
     * serialization returns false without touching the writer. Every event is written with empty
     * metadata.
     */
    override fun write(writer: BatchWriter, element: Any, eventType: EventType?): Boolean {
        val event = element as LogEvent
        val bytes = SerializationHelpers.serializeToBytes(first as l4_2, event, second as SdkLogger) ?: return false
        // Locks on this instance, so concurrent writes through one handler reach the BatchWriter
        // one at a time.
        val written = synchronized(this) {
            writer.write(RawEvent(bytes, RawEvent.EMPTY_METADATA), eventType)
        }
        return written
    }

    /**
     * Returns the set the CleverTap-config constructor created, which starts with the default
     * identity keys.
     */
    override fun getIdentitySet(): IdentitySet {
        return first as IdentitySet
    }

    /**
     * For kind 17, `first` is an OutputSpec. A CancellationException for target 2 is logged only
     * at debug level; any other failure is logged as a warning with the target name and the
     * exception. For every other kind, `first` is the InputBuffer and `second` is the
     * EncoderCallback.
     */
    override fun onFailure(exception: Throwable) {
        when (this.kind) {
            17 -> {
                val target = (this.first as OutputSpec).target
                if (target == 2 && exception is CancellationException) {
                    CameraLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLog.warn(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(target),
                        exception
                    )
                }
            }
            else -> {
                val encoder = (this.second as EncoderCallback).encoder
                // The failed buffer leaves the encoder's pending set before the error handler
                // runs. A MediaCodec.CodecException is then reported with code 1, and anything
                // else with code 0.
                encoder.pendingBuffers.remove(this.first as InputBuffer)
                if (exception is MediaCodec.CodecException) {
                    val codecException: Throwable = exception
                    encoder.handleError(1, codecException.message, codecException)
                } else {
                    encoder.handleError(0, exception.message, exception)
                }
            }
        }
    }

    /**
     * Posts an EventRunnable carrying the counters to the Handler in `first`. The kind-11
     * constructor stores a null handler when no listener is given, and in that case nothing is
     * posted.
     */
    fun postCounters(counters: Counters) {
        synchronized(counters) {}
        val handler = this.first as Handler?
        handler?.post(EventRunnable(this, counters, 0))
    }

    /**
     * Builds a new EventScheduler on every call. The event store is resolved from the
     * InstanceSource in `first` at call time. The InstanceSource in `second` is passed along
     * unresolved, together with fresh time and clock sources and the default config.
     */
    override fun get(): Any {
        val timeSource = TimeSource(9)
        val clockSource = ClockSource(9)
        val store = (first as InstanceSource).get()
        val storeSource = second as InstanceSource
        val eventStore = store as EventStore
        val config = SchedulerConfig.DEFAULT
        return EventScheduler(timeSource, clockSource, config, eventStore, storeSource)
    }

    /**
     * Combines the photo content in `second` with the current call id of the CallHandle in
     * `first`. The call id is read again on each call.
     */
    override fun getParameters(): Bundle? {
        val callId = (first as CallHandle).getCallId()
        return ShareBundles.createParameterBundle(second as SharePhotoContent, callId)
    }

    /**
     * Walks the use-case map in insertion order and collects session settings only for entries
     * that are both active and attached. It logs their ids with the camera id from `first`. For
     * example, A (active, attached) and B (attached only) yield just A.
     */
    fun getActiveAndAttachedBuilder(): SessionConfigCollector {
        val collector = SessionConfigCollector()
        val list = ArrayList<String?>()
        for ((key, value) in second as LinkedHashMap<String?, AttachedUseCase>) {
            if (value.active && value.attached) {
                collector.add(value.sessionSettings)
                list.add(key)
            }
        }
        CameraLog.debug("UseCaseAttachState", "Active and attached use case: $list for camera: " + first as String?)
        return collector
    }

    /**
     * Same walk as the active-and-attached version, except the active flag is ignored, so B from
     * that example is included too.
     */
    fun getAttachedBuilder(): SessionConfigCollector {
        val collector = SessionConfigCollector()
        val list = ArrayList<String?>()
        for ((key, value) in second as LinkedHashMap<String?, AttachedUseCase>) {
            if (value.attached) {
                collector.add(value.sessionSettings)
                list.add(key)
            }
        }
        CameraLog.debug("UseCaseAttachState", "All use case: $list for camera: " + first as String?)
        return collector
    }

    /**
     * Builds a new list on each call and wraps it read-only. Changes to the map after the call do
     * not show up in the returned collection.
     */
    fun getAttachedSessionConfigs(): Collection<*> {
        val list = ArrayList<Any?>()
        for ((_, value) in second as LinkedHashMap<String?, AttachedUseCase>) {
            if (value.attached) {
                list.add(value.sessionSettings)
            }
        }
        return Collections.unmodifiableCollection(list)
    }

    /**
     * Same inputs as `getParameters`, but produces the legacy bundle format.
     */
    override fun getLegacyParameters(): Bundle? {
        val callId = (first as CallHandle).getCallId()
        return ShareBundles.createLegacyBundle(second as SharePhotoContent, callId)
    }

    /**
     * Mirrors `getAttachedSessionConfigs`, but collects each attached entry's use-case settings
     * instead of its session settings.
     */
    fun getAttachedUseCaseConfigs(): Collection<*> {
        val list = ArrayList<Any?>()
        for ((_, value) in second as LinkedHashMap<String?, AttachedUseCase>) {
            if (value.attached) {
                list.add(value.useCaseSettings)
            }
        }
        return Collections.unmodifiableCollection(list)
    }

    /**
     * Returns the ids of work specs that list `prerequisiteId` as a prerequisite, in cursor order.
     * An id with no dependents yields an empty list.
     */
    fun getDependentWorkIds(prerequisiteId: String?): ArrayList<String?> {
        val query = PooledQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        query.bindString(1, prerequisiteId)
        val database: WorkDatabase = first as WorkDatabase_Impl
        // The Room check runs before the blocking query, so a call from inside a suspending
        // transaction fails early instead of running the query there.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = DbUtils.query(database, query, false)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Sets each handler's enabled flag before it processes the response. When `limited` is true,
     * FetchHandler, DisplayHandler and FeatureHandler are skipped, and StateHandler gets
     * `processState(response, context, true)` instead of `process`. For example, [Fetch, State,
     * Other] with `limited` set gives: Fetch skipped, State via `processState`, Other via
     * `process`.
     */
    fun handleResponse(response: JSONObject?, bodyString: String, enabled: Boolean, limited: Boolean) {
        val handlers = second as Iterable<*>
        val context = first as Context
        if (limited) {
            // The filtered copy is complete before any handler runs, so the loop below iterates a
            // fixed list.
            val list = ArrayList<Any?>()
            for (item in handlers) {
                val handler = item as ResponseHandler
                if (handler !is FetchHandler && handler !is DisplayHandler && handler !is FeatureHandler) {
                    list.add(item)
                }
            }
            val size = list.size
            var index = 0
            while (index < size) {
                val item = list[index]
                index++
                val handler = item as ResponseHandler
                handler.enabled = enabled
                if (handler is StateHandler) {
                    handler.processState(response, context, true)
                    continue
                }
                handler.process(response, bodyString, context)
            }
        } else {
            for (handler in handlers as Iterable<ResponseHandler>) {
                handler.enabled = enabled
                handler.process(response, bodyString, context)
            }
        }
    }

    /**
     * An unknown id answers false, and the lookup after the check only runs for ids that are
     * present.
     */
    fun isUseCaseAttached(useCaseId: String?): Boolean {
        val useCases = second as LinkedHashMap<String?, AttachedUseCase>
        if (!useCases.containsKey(useCaseId)) {
            return false
        }
        return useCases[useCaseId]!!.attached
    }

    /**
     * Runs whatever the task's outcome was. It removes the completion source in `second` from the
     * registry's pending set while holding the registry's own lock, so other users of that lock
     * see a consistent set.
     */
    override fun onComplete(task: Task<Any?>) {
        val registry = first as TaskRegistry
        val source = second as TaskCompletionSource<*>
        synchronized(registry.lock) {
            registry.pendingSources.remove(source)
        }
    }

    /**
     * Answers only `getMemorySnapshot`; every other method name gets `notImplemented`.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "getMemorySnapshot") {
            result.notImplemented()
            return
        }
        try {
            val memoryInfo = ActivityManager.MemoryInfo()
            (first as ActivityManager).getMemoryInfo(memoryInfo)
            val debugInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(debugInfo)
            // The snapshot combines the app's total PSS from Debug with the device's total memory,
            // available memory and low-memory flag from the ActivityManager in `first`, plus the
            // current wall-clock time.
            result.success(
                SnapshotMaps.create(
                    debugInfo.totalPss, memoryInfo.totalMem, memoryInfo.availMem, memoryInfo.lowMemory,
                    System.currentTimeMillis()
                )
            )
        } catch (e: Exception) {
            // Any failure while collecting is logged and sent back as a channel error, instead of
            // being thrown into the channel code.
            Log.e("MemorySnapshotChannel", "Failed to collect memory snapshot", e)
            result.error("memory_snapshot_unavailable", "Unable to collect the current memory snapshot.", null)
        }
    }

    /**
     * For kind 17, the result is a ProcessorOutput. If the processor was already released, the
     * output is closed at once; otherwise it is dispatched to the processor. For other kinds, the
     * finished InputBuffer leaves the encoder's pending set, as on the failure path but without
     * any error report.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            17 -> {
                val output = result as ProcessorOutput
                val processor = (this.second as ProcessorHolder).processor as OutputProcessor
                if (processor.released.get()) {
                    output.close()
                } else {
                    val task = DispatchRunnable(27, processor, output)
                    processor.dispatch(task, MultiRunnable(output, 10))
                }
            }
            else -> {
                (this.second as EncoderCallback).encoder.pendingBuffers.remove(this.first as InputBuffer)
            }
        }
    }

    /**
     * Stores the new state on the controller in `first`. It then logs a started or paused message
     * for the session's notification, and forwards the flag to the player view's
     * `onPlayStateChanged` callback only when one is set.
     */
    fun onPlaybackChanged(isPlaying: Boolean) {
        val controller = first as PlaybackController
        controller.playing = isPlaying
        val session: PipSession = controller.session
        if (isPlaying) {
            val callbacks: PipCallbackContext = session.callbacks
            val message = "PIP onPlaybackStarted for campaign: " + (callbacks.notification as CTInAppNotification).b
            TagLogger.verbose("PIPInAppCallbacksBridge", message)
        } else {
            val callbacks: PipCallbackContext = session.callbacks
            val message = "PIP onPlaybackPaused for campaign: " + (callbacks.notification as CTInAppNotification).b
            TagLogger.verbose("PIPInAppCallbacksBridge", message)
        }
        val onPlayStateChanged = (second as PipPlayerView).onPlayStateChanged
        if (onPlayStateChanged != null) {
            onPlayStateChanged.invoke(isPlaying)
        }
    }

    /**
     * Acts only when the gesture detector in `second` did not consume the event and the masked
     * action is ACTION_UP (1). With no pending action, a tap is reported only when the same view
     * is found at both the down point and the release point. For example, pressing on X and
     * releasing on Y gives no tap.
     */
    fun onTouchEvent(event: MotionEvent) {
        if (!((second as GestureWrapper).detector as GestureDetector).onTouchEvent(event) && event.actionMasked == 1) {
            val tracker = first as TouchTracker
            val window = tracker.window.get()
            val decorView: View? = if (window != null) {
                window.decorView
            } else {
                null
            }
            val pendingAction = tracker.pendingAction
            if (pendingAction == null) {
                if (decorView != null) {
                    // The first lookup uses the stored down coordinates and the second uses the
                    // release point. A mismatch clears the target.
                    var target = tracker.findTarget(decorView, tracker.downX, tracker.downY, false)
                    val releaseTarget = tracker.findTarget(decorView, event.x, event.y, false)
                    if (target != null) {
                        if (target != releaseTarget) {
                            target = null
                        }
                        if (target != null) {
                            tracker.onTap(target, event.x, event.y)
                        }
                    }
                }
            } else {
                // With a pending action, attributes are collected from the pending target and its
                // reference is released before the action is stopped in the monitor. This happens
                // only when both a decor view and a pending target exist.
                val monitor = RumMonitors.get(tracker.sdkCore)
                val pendingTarget = tracker.pendingTarget
                if (decorView != null && pendingTarget != null) {
                    val attributes = tracker.collectAttributes(pendingTarget, event)
                    TargetRefs.release(tracker.targetRefs, pendingTarget)
                    monitor.stopAction(pendingAction, "", attributes)
                }
            }
            // The reset runs even when no window or target was found, so every gesture that
            // reaches here leaves no pending action and zero down coordinates for the next one.
            tracker.pendingTarget = null
            tracker.pendingAction = null
            tracker.downY = 0.0f
            tracker.downX = 0.0f
        }
    }

    /**
     * Chains submitted work so each task starts only after the previous task's future is done. The
     * new task is a listener on the previous tail and runs through a TaskExecutor wrapping the
     * caller's executor. The caller gets the wrapper from `FutureWrappers.nonCancelling`. A
     * SequenceListener holding the placeholder, previous tail, wrapper and executor is attached to
     * both the wrapper and the task on the same thread.
     */
    fun submit(callable: AsyncTaskSource?, executor: Executor): ListenableFuture<*> {
        val taskExecutor = TaskExecutor(RunState.NOT_RUN)
        taskExecutor.delegate = executor
        taskExecutor.owner = this
        val task = TaggedCallable(15, taskExecutor, callable)
        val pending = PendingFuture()
        // `getAndSet` swaps in the new placeholder and returns the old tail in one atomic step.
        // Two concurrent submits therefore each see a distinct predecessor and form one chain.
        val previous = (first as AtomicReference<Any?>).getAndSet(pending) as ListenableFuture<*>
        val sequencedTask = SequencedTask()
        sequencedTask.task = InterruptibleTask(sequencedTask, task)
        previous.addListener(sequencedTask, taskExecutor)
        val future: ListenableFuture<*> = FutureWrappers.nonCancelling(sequencedTask)
        val listener = SequenceListener(sequencedTask, pending, previous, future, taskExecutor, 5)
        val direct = SameThreadExecutor.INSTANCE
        future.addListener(listener, direct)
        sequencedTask.addListener(listener, direct)
        return future
    }

    /**
     * Only replaces existing entries and never adds a use case; unknown ids are ignored.
     */
    fun updateUseCase(
        useCaseId: String?,
        sessionSettings: SessionSettings?,
        useCaseSettings: UseCaseSettings?,
        streamSpec: StreamSpecification?,
        extraConfigs: List<*>?
    ) {
        val useCases = second as LinkedHashMap<String?, AttachedUseCase>
        if (!useCases.containsKey(useCaseId)) {
            return
        }
        // The new entry keeps the old entry's attached and active flags. Putting it under an
        // existing key keeps that key's position in the LinkedHashMap.
        val updated = AttachedUseCase(sessionSettings, useCaseSettings, streamSpec, extraConfigs)
        val previous = useCases[useCaseId]!!
        updated.attached = previous.attached
        updated.active = previous.active
        useCases[useCaseId] = updated
    }

    /**
     * The key size in `first` is checked before the S1_2 variant in `second`. Whichever is missing
     * first is the one named in the thrown GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    fun build(): v2_2 {
        val keySize = first as Int?
        if (keySize == null) {
            throw GeneralSecurityException("Key size is not set")
        }
        if ((second as S1_2?) == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        return v2_2(keySize, second as S1_2)
    }

    /**
     * Accepts only 16 or 32. For example, 24 throws and leaves `first` unchanged.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(keySize: Int) {
        if (keySize != 16 && keySize != 32) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize)
            )
        }
        first = keySize
    }

    /**
     * Stores the string `U1_2.K` returns for the keyset under the name in `second`, using the
     * editor from the constructor. `commit` writes synchronously, and a false result becomes an
     * IOException.
     */
    @Throws(IOException::class)
    fun writeKeyset(keyset: F7_2) {
        if (!(first as SharedPreferences.Editor).putString(second as String?, U1_2.K(keyset.c())).commit()) {
            throw IOException("Failed to write to SharedPreferences")
        }
    }

    /**
     * Settles the TaskCompletionSource in `second`. A null status sets the result. Otherwise there
     * are three error paths in order: a pending `p` value produces a SecondFactorRequiredException
     * with a resolver, a credential `n` produces the collision path, and anything else gets the
     * exception `z_2.a` builds from the status.
     */
    fun completeTask(result: Any?, status: Status?) {
        val operation = first as com.google.android.gms.internal.firebase_auth_api.H_2
        val source = second as TaskCompletionSource<Any?>
        Checks.notNull(source, "completion source cannot be null")
        if (status != null) {
            if (operation.p != null) {
                val auth = FirebaseAuth.getInstance(operation.c)
                val pending: Y3_2 = operation.p
                // Only the two reauthenticate operations pass their user to the resolver; every
                // other operation passes null.
                val user: FirebaseUser? =
                    if ("reauthenticateWithCredential" != operation.a() &&
                        "reauthenticateWithCredentialWithData" != operation.a()
                    ) null else operation.d
                val errorTable: SparseArray<*> = z_2.a
                val pair = z_2.a.get(17078) as Pair<*, *>
                val errorCode = pair.first as String
                val errorMessage = pair.second as String
                // The factor list is copied three times: once filtered to phone factors, once
                // filtered to TOTP factors, and once split into the session's two lists.
                val factors = pending.c as List<*>
                val phoneCandidates = ListCopies.copyOf(factors)
                val phoneFactors = ArrayList<PhoneMultiFactorInfo>()
                val phoneCount = phoneCandidates.size
                var phoneIndex = 0
                while (phoneIndex < phoneCount) {
                    val item = phoneCandidates[phoneIndex]
                    phoneIndex++
                    val info = item as MultiFactorInfo
                    if (info is PhoneMultiFactorInfo) {
                        phoneFactors.add(info)
                    }
                }
                val totpCandidates = ListCopies.copyOf(factors)
                val totpFactors = ArrayList<TotpMultiFactorInfo>()
                val totpCount = totpCandidates.size
                var totpIndex = 0
                while (totpIndex < totpCount) {
                    val item = totpCandidates[totpIndex]
                    totpIndex++
                    val info = item as MultiFactorInfo
                    if (info is TotpMultiFactorInfo) {
                        totpFactors.add(info)
                    }
                }
                val allFactors = ListCopies.copyOf(factors)
                val sessionId = pending.b as String
                Checks.notEmpty(sessionId)
                val session = zzao()
                session.c = ArrayList()
                session.d = ArrayList()
                val allCount = allFactors.size
                var allIndex = 0
                while (allIndex < allCount) {
                    val item = allFactors[allIndex]
                    allIndex++
                    val info = item as MultiFactorInfo
                    if (info is PhoneMultiFactorInfo) {
                        session.c.add(info)
                        continue
                    }
                    // A factor that is neither phone nor TOTP throws IllegalArgumentException
                    // before the source is settled.
                    if (info !is TotpMultiFactorInfo) {
                        val message =
                            "MultiFactorInfo must be either PhoneMultiFactorInfo or TotpMultiFactorInfo. The factorId of this MultiFactorInfo: " +
                                info.y()
                        throw IllegalArgumentException(message)
                    }
                    session.d.add(info)
                }
                session.b = sessionId
                val app = auth.a
                app.ensureAlive()
                val appName = app.name
                val tenant = pending.d as zzc
                val currentUser = user as zzad?
                val resolver = zzaj(phoneFactors, session, appName, tenant, currentUser, totpFactors)
                // The resolver is attached to the exception before `setException`, so listeners
                // that receive the failure can read it.
                val exception = SecondFactorRequiredException(errorCode, errorMessage)
                exception.resolver = resolver
                source.setException(exception)
                return
            }
            val credential = operation.n
            if (credential != null) {
                val hint = operation.o
                val errorTable: SparseArray<*> = z_2.a
                val code = status.statusCode
                val exception: FirebaseException
                // Codes 17012, 17007 and 17025 become a CredentialCollisionException carrying the
                // credential and hint. The message is taken from the table entry for the code, or
                // falls back to "An internal error has occurred." when the code has no entry.
                if (code != 17012 && code != 17007 && code != 17025) {
                    exception = z_2.a(status)
                } else {
                    val pair = z_2.a.get(code) as Pair<*, *>?
                    val message = z_2.c(
                        if (pair != null) pair.second as String else "An internal error has occurred.",
                        status
                    )
                    val errorCode = z_2.b(code)
                    val collision = CredentialCollisionException(errorCode, message)
                    collision.credential = credential
                    collision.hint = hint
                    exception = collision
                }
                source.setException(exception)
                return
            }
            source.setException(z_2.a(status))
            return
        }
        source.setResult(result)
    }

    /**
     * Builds a new ManagerImpl per call from the module's context in `first` and a fresh value
     * from the supplier in `second`. The supplied value must be a Dependency.
     */
    override fun supply(): Any {
        val context = ((first as ModuleHolder).module as ContextModule).context
        val dependency = (second as ValueSupplier).supply()
        return ManagerImpl(context, dependency as Dependency)
    }

    /**
     * Takes `second` before `first`; the boolean only selects this overload and is not stored.
     */
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Kind 18 puts the logger in `first` and the storage config in `second`, the reverse of the
     * parameter order.
     */
    constructor(storageConfig: StorageConfig?, internalLogger: SdkLogger) {
        kind = 18
        first = internalLogger
        second = storageConfig
    }

    /**
     * Kind 3 puts a LocalIdClient in `first`. `second` gets the process-wide IdServiceState,
     * created from the application context on first use while locked on its class, so concurrent
     * constructions share one instance.
     */
    constructor(context: Context) {
        kind = 3
        val availability = com.google.android.gms.common.e_2.b
        first = LocalIdClient(context, availability)
        second = synchronized(IdServiceState::class.java) {
            if (IdServiceState.instance == null) {
                IdServiceState.instance = IdServiceState(context.applicationContext)
            }
            IdServiceState.instance
        }
    }

    /**
     * Kind 16 stores only the settings and leaves `first` null.
     */
    constructor(settings: ConfigSource?) {
        kind = 16
        second = settings
    }

    /**
     * Kind 24 rejects a null keysetName. A null prefFileName selects the default shared
     * preferences; otherwise the named file is opened in private mode (0). One editor is created
     * here and reused by every `writeKeyset` call.
     */
    constructor(context: Context, keysetName: String?, prefFileName: String?) {
        kind = 24
        if (keysetName == null) {
            throw IllegalArgumentException("keysetName cannot be null")
        }
        second = keysetName
        val applicationContext = context.applicationContext
        if (prefFileName == null) {
            first = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
        } else {
            first = applicationContext.getSharedPreferences(prefFileName, 0).edit()
        }
    }

    /**
     * Kind 26 provides the context and handler list that `handleResponse` reads.
     */
    constructor(context: Context, handlers: List<*>?) {
        kind = 26
        first = context
        second = handlers
    }

    /**
     * Kind 20 registers this instance as the channel's handler before the constructor returns, so
     * `onMethodCall` can receive calls as soon as the engine delivers them.
     */
    constructor(activity: MainActivity, engine: FlutterEngine) {
        kind = 20
        val systemService = activity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE)
        first = systemService as ActivityManager
        val channel = PlatformChannel(engine.dartExecutor.binaryMessenger, "com.drarotor.app/memory_snapshot")
        second = channel
        channel.setHandler(this)
    }

    /**
     * Kind 4 supplies the key manager and logger that `write` uses for serialization.
     */
    constructor(keyManager: l4_2?, internalLogger: SdkLogger) {
        kind = 4
        first = keyManager
        second = internalLogger
    }

    /**
     * Kind 15 starts from the default identity keys and logs that initial set through the config.
     */
    constructor(config: CleverTapInstanceConfig) {
        kind = 15
        second = config
        first = IdentitySet(DefaultIdentities.KEYS)
        config.e("ON_USER_LOGIN", "LegacyIdentityRepo Setting the default IdentitySet[" + first as IdentitySet + "]")
    }

    /**
     * Kind 19 gives the GestureWrapper the same tracker kept in `first`; `onTouchEvent` reads
     * both.
     */
    constructor(context: Context?, tracker: TouchTracker?) {
        kind = 19
        val gestures = GestureWrapper(context, tracker)
        first = tracker
        second = gestures
    }

    /**
     * Kind 0 keeps the database for `getDependentWorkIds` and pairs it with a
     * DependencyInsertAdapter built on the same database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = DependencyInsertAdapter(database, 0)
    }

    /**
     * Kind 10 starts with an empty insertion-ordered map from use-case id to AttachedUseCase; the
     * attach-state methods report entries in that order.
     */
    constructor(cameraId: String?) {
        kind = 10
        second = LinkedHashMap<String?, AttachedUseCase>()
        first = cameraId
    }

    /**
     * Every kind except 23 sets up the submit chain. `first` starts at an already-completed
     * future, so the first `submit` runs without waiting.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            23 -> {}
            else -> {
                first = AtomicReference<Any?>(ReadyFuture.NULL_RESULT)
                second = IdServiceState(14, false)
            }
        }
    }

    /**
     * Kind 9 keeps the given CryptoInfo and a new Pattern built with (0, 0).
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo?) {
        kind = 9
        first = cryptoInfo
        second = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Kind 11 keeps a handler only when a listener is given, and then the handler must be non-null
     * or `!!` throws. Without a listener, `first` is null and `postCounters` posts nothing.
     */
    constructor(handler: Handler?, listener: PlaybackEventListener?) {
        kind = 11
        first = if (listener != null) handler!! else null
        second = listener
    }

    /**
     * Kind 6 stores the result of `FrozenList.copyOf` for the items, with the positions array in
     * `second`.
     */
    constructor(items: ItemSource, positions: IntArray?) {
        kind = 6
        first = FrozenList.copyOf(items)
        second = positions
    }

    /**
     * Kind 28 keeps the kp loader and starts `second` as an empty HashMap.
     */
    constructor(adLoader: kp?) {
        kind = 28
        first = adLoader
        second = HashMap<Any?, Any?>()
    }
}
