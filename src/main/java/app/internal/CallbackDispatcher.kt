/*
 * Implements one function object whose integer kind picks which of many unrelated callbacks runs,
 * with the two constructor values as its captured state and the invoke argument as the runtime
 * input. Kinds 0 through 16 each have their own branch, and every other kind falls through to a
 * shared default. Each branch casts first, second and value to the types it expects, then either
 * mutates those objects, replies through a platform callback, or builds and returns a new value.
 * The dispatcher keeps no mutable state of its own; any shared state lives in the captured
 * objects, such as a Ref holder, an updater, or a diff whose c flag is set. Kind 14 creates a kind
 * 13 dispatcher for its nested view diff, so those two branches must stay in step.
 */
package app.internal

import A6.f_2

import Cf.N_2
import Cf.U_2

import E7.i_2
import E7.p_2

import G6.o_2

import If.h_2

import N4.j_2

import U6.q_2

import io.flutter.plugin.common.MethodChannel

import android.app.Activity
import android.content.IntentSender
import android.util.Log
import android.webkit.JsPromptResult

import androidx.credentials.playservices.controllers.ResponseUtils

import app.storage.SyncScheduler
import app.storage.UploadState

import com.google.android.play.core.integrity.StandardIntegrityManager
import com.drarotor.app.push.ChatFirebaseMessagingService

import e7.A0_2
import e7.B0_2
import e7.C0_2
import e7.D0_2
import e7.E0
import e7.F0
import e7.G0_2
import e7.H0
import e7.I0_2
import e7.J0_2
import e7.K0_2
import e7.L0_2
import e7.M0_2
import e7.N0_2
import e7.O0_2
import e7.P0_2
import e7.Q0_2
import e7.R0_2
import e7.S0_2
import e7.T0_2
import e7.U0_2
import e7.V0
import e7.V_2
import e7.W0_2
import e7.W_2
import e7.X0_2
import e7.X_2
import e7.Y0_2
import e7.Y_2
import e7.Z0_2
import e7.Z_2
import e7.a0_2
import e7.a1
import e7.b0_2
import e7.b1
import e7.c0_2
import e7.c1_2
import e7.d0_2
import e7.d1_2
import e7.e0_2
import e7.e1_2
import e7.f0
import e7.f1
import e7.g0_2
import e7.g1_2
import e7.h0_2
import e7.h1
import e7.i0_2
import e7.i1_2
import e7.j0_2
import e7.j1_2
import e7.k0_2
import e7.k1_2
import e7.l0_2
import e7.l1_2
import e7.m0_2
import e7.n0_2
import e7.o0_2
import e7.p0_2
import e7.q0_2
import e7.r0_2
import e7.s0_2
import e7.t0_2
import e7.u0_2
import e7.v0_2
import e7.w0_2
import e7.w_2
import e7.x0_2
import e7.x_2
import e7.y0_2
import e7.z0_2

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.Date
import java.util.LinkedHashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import s7.A4_2
import s7.D3_2
import s7.D4_2
import s7.G4_2
import s7.H4_2
import s7.I3_2
import s7.I4_2
import s7.K4_2
import s7.L3_2
import s7.M2_2
import s7.N2_2
import s7.O2_2
import s7.O3_2
import s7.O4
import s7.Q3_2
import s7.R2_2
import s7.R4_2
import s7.T2_2
import s7.T3_2
import s7.T4_2
import s7.U3_2
import s7.U4_2
import s7.V2_2
import s7.W3_2
import s7.W4_2
import s7.X2_2
import s7.X3_2
import s7.Y2_2
import s7.Y3_2
import s7.Z2_2
import s7.Z3
import s7.Z4_2
import s7.a4_2
import s7.b4_2
import s7.b5_2
import s7.c4_2
import s7.c5
import s7.d3_2
import s7.e4_2
import s7.f3_2
import s7.f4_2
import s7.f5_2
import s7.g4_2
import s7.g5_2
import s7.h3_2
import s7.h4
import s7.h5_2
import s7.i4_2
import s7.j4_2
import s7.k4_2
import s7.m3_2
import s7.n3_2
import s7.n4_2
import s7.o3_2
import s7.o4_2
import s7.p3_2
import s7.p4_2
import s7.q4_2
import s7.r4_2
import s7.s3_2
import s7.v3_2
import s7.v4_2
import s7.w3_2
import s7.x3_2
import s7.y4_2
import s7.z3_2
import s7.z4_2

import z0.T_2

/**
 * Single callback type shared by several callbacks; [kind] selects which one runs
 * and [first] and [second] hold the values it captured.
 */
class CallbackDispatcher constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {

    /**
     * Secondary constructor that always yields kind 5, storing first and second as the store and
     * consumer that branch casts back. The source argument is only used to select this overload
     * and is not kept.
     */
    constructor(source: ta.e_2, first: C5.a_2, second: z5.d_2) : this(5, first, second)

    /**
     * Returns Unit for most kinds, the suppression Boolean for kind 1, null for kind 2, the
     * forwarded call's result for kinds 11 and 12, an f5_2 for kind 13 and an h5_2 for kind 14. If
     * first, second or value does not have the type a branch casts it to, the call throws
     * ClassCastException before that branch has any effect.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Forwards value as the batch writer to owner.c.d together with the captured event and
            // B5.c_2.DEFAULT. The fallback branch at the end uses TELEMETRY and a different
            // argument order instead.
            0 -> {
                val owner = first as f_2
                val event = second as o_2
                val batchWriter = value as B5.b_2
                owner.c.d(batchWriter, event, B5.c_2.DEFAULT)
                Unit
            }
            1 -> {
                val controller = first as B4.d_2
                val suppressedFlag = second as Ref.BooleanRef
                val inApp = value as JSONObject
                // optBoolean returns false when "suppressed" is missing or not a boolean, so such
                // in-app entries count as not suppressed and leave both the flag and controller.g
                // unchanged.
                val suppressed = inApp.optBoolean("suppressed")
                if (suppressed) {
                    // The Ref is shared with the code that created this callback, so setting it
                    // here is how that code learns that at least one entry was suppressed. The
                    // flag is never reset to false here.
                    suppressedFlag.element = true
                    // Appends one record per suppressed entry, with no duplicate check. For ti
                    // "abc" the id becomes "abc_" plus controller.h's formatting of the current
                    // time. A missing wzrk_pivot becomes "wzrk_default", and a missing wzrk_cgId
                    // becomes 0 through optInt.
                    controller.g.add(
                        mapOf(
                            Pair("wzrk_id", inApp.optString("ti") + "_" + controller.h.format(Date())),
                            Pair("wzrk_pivot", inApp.optString("wzrk_pivot", "wzrk_default")),
                            Pair("wzrk_cgId", inApp.optInt("wzrk_cgId"))
                        )
                    )
                    Cd.c_2.q("d", "Suppressed in-app: " + inApp.optString("ti"))
                }
                // The Boolean is returned so the caller can also filter on it, for example to drop
                // suppressed entries from a list.
                suppressed
            }
            2 -> {
                val bridge = first as U_2
                val result = second as JsPromptResult
                val outcome = value as N_2
                // When outcome.d is set, the error path runs and the prompt result is left
                // untouched. Otherwise the prompt is answered exactly once, either by confirm or
                // by cancel.
                if (outcome.d) {
                    val handler = bridge.b.a
                    // The !! and requireNonNull both throw NullPointerException if the error or
                    // the handler is missing, so the error is only passed on when both exist.
                    val error = outcome.c!!
                    Objects.requireNonNull(handler)
                    A8.d_2.G(error)
                } else {
                    // Any non-String value in outcome.b fails this cast. A null value is taken as
                    // "no answer", which cancels the prompt instead of confirming it with an empty
                    // string.
                    val answer = outcome.b as String?
                    if (answer != null) {
                        result.confirm(answer)
                    } else {
                        result.cancel()
                    }
                }
                null
            }
            3 -> {
                val registry = first as SyncScheduler
                val callback = second as (Any?) -> Any?
                val meta = value as Pair<*, *>
                // The order of steps matters here: l1_2.Q first receives the metadata with the
                // primary and fallback stores, then the metadata is registered as SUCCESSFUL, and
                // only then is the caller's callback invoked. The callback therefore runs after
                // both earlier steps have finished.
                l1_2.Q(
                    meta,
                    Pair(
                        registry.primaryStore,
                        registry.fallbackStore,
                    )
                )
                SyncScheduler.registerCallback(meta, UploadState.SUCCESSFUL)
                callback.invoke(meta)
                Unit
            }
            4 -> {
                val cv = first as N4.e_2
                val ev = second as j_2
                val flag = value as Boolean
                // The same flag goes to cv.c first and then to ev.b. Reordering these calls
                // changes which one observes the new value first.
                cv.c(flag)
                ev.b(flag)
                Unit
            }
            5 -> {
                val store = first as C5.a_2
                val consumer = second as z5.d_2
                val uuid = value as UUID?
                if (uuid == null) {
                    val generated = UUID.randomUUID()
                    store.k(generated, Wb.f_2(20))
                    consumer.t(generated)
                } else {
                    consumer.t(uuid)
                }
                Unit
            }
            6 -> {
                val updater = first as Qe.e_2
                val activity = second as Activity
                val updateInfo = value as Aa.a_2
                // Starts the update flow only if all three checks hold: updateInfo.c equals 3,
                // updater.g equals 1, and updater.i is non-null. If any check fails, the branch
                // returns Unit without doing anything.
                if (updateInfo.c == 3) {
                    val updateType = updater.g
                    if (updateType != null && updateType == 1) {
                        try {
                            if (updater.i != null) {
                                // The option is built from 1, which is the same value that branch
                                // 7 reports under its "immediate" keys.
                                com.google.android.play.core.appupdate.a_2.d(updateInfo, activity, Aa.l.a(1))
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            // A failed launch is only logged under the tag "in_app_update". The
                            // exception is not rethrown and no result is sent, so the caller gets
                            // no error.
                            Log.e("in_app_update", "Could not start update flow", e)
                        }
                    }
                }
                Unit
            }
            7 -> {
                val updater = first as Qe.e_2
                val result = second as MethodChannel.Result
                val updateInfo = value as Aa.a_2
                // Caches the latest update info on the updater before replying, so it has already
                // been replaced by the time the Dart side receives the map.
                updater.h = updateInfo
                // Replies with ten entries. Each allowed flag is true when updateInfo.b returns
                // non-null for the option built from 1 (immediate) or 0 (flexible). The matching
                // preconditions are copied into a List, which fails if updateInfo.a does not
                // return an Iterable.
                result.success(
                    mapOf(
                        Pair("updateAvailability", updateInfo.c),
                        Pair("immediateAllowed", updateInfo.b(Aa.l.a(1)) != null),
                        Pair(
                            "immediateAllowedPreconditions",
                            (updateInfo.a(Aa.l.a(1)) as Iterable<Int>).map { it }.toList()
                        ),
                        Pair("flexibleAllowed", updateInfo.b(Aa.l.a(0)) != null),
                        Pair(
                            "flexibleAllowedPreconditions",
                            (updateInfo.a(Aa.l.a(0)) as Iterable<Int>).map { it }.toList()
                        ),
                        Pair("availableVersionCode", updateInfo.b),
                        Pair("installStatus", updateInfo.d),
                        Pair("packageName", updateInfo.a),
                        Pair("clientVersionStalenessDays", updateInfo.e),
                        Pair("updatePriority", updateInfo.f)
                    )
                )
                Unit
            }
            8 -> {
                val text = first as String
                val charset = second as Charset
                val file = value as File
                // FileOutputStream(file) creates the file or truncates it, so the file ends up
                // holding only text encoded with charset. The use block closes the stream even if
                // the write throws.
                FileOutputStream(file).use { output ->
                    Tf.k.f0(
                        output,
                        text,
                        charset
                    )
                }
                Unit
            }
            9 -> {
                val pendingEvent = first as Ref.ObjectRef<*>
                val holder = second as q_2
                val event = pendingEvent.element as W3_2?
                if (event != null) {
                    holder.d = event
                }
                Unit
            }
            10 -> {
                val source = first as P6.d_2
                val options = second as Q3.f_2
                val target = value as f7.a_2
                // A null source.d is passed on as the empty string, so target.B always receives a
                // non-null String together with the options.
                target.B(source.d ?: "", options)
                Unit
            }
            // Passes the executor and the two casted values straight to the ResponseUtils
            // companion function and returns whatever that call returns.
            11 ->
                ResponseUtils.Companion.`$r8$lambda$Y1y08ow1t71qyW_X_seA_tVzVBA`(
                    first as Executor,
                    second as R0.n_2,
                    value as S0.g_2
                )
            // Forwards the service, the String and the value to dismissNotificationHandler and
            // returns its result unchanged.
            12 ->
                ChatFirebaseMessagingService.dismissNotificationHandler(
                    first as ChatFirebaseMessagingService,
                    second as String,
                    value as T_2
                )
            // The value is a y6.a_2 pairing old and new U3_2 states. This branch reduces that pair
            // to one f5_2 holding only the changed fields, and sets diff.c whenever a nested batch
            // merge or diff produces a result.
            13 -> {
                // Diff of two U3_2 snapshots
                val oldView = first as U3_2
                val newView = second as U3_2
                val diff = value as y6.a_2
                val newState = diff.b as U3_2
                val oldState = diff.a as U3_2
                // A null event list on either side is treated as empty, so a view with no events
                // still diffs cleanly.
                val previousEvents: List<*> = oldView.I ?: emptyList<Any?>()
                var rawEvents: List<*>? = newView.I ?: emptyList<Any?>()
                // Only entries later than the reference entry of the old list are kept
                val previousEventTime = (previousEvents.lastOrNull() as L3_2?)?.a
                // For example, if the old entries have a values 10 and 20 and the new entries have
                // 10, 20, 30 and 40, then only 30 and 40 remain. If the old list is empty, every
                // new entry is kept.
                if (previousEventTime != null) {
                    rawEvents = rawEvents!!.filter { (it as L3_2).a > previousEventTime }
                }
                // An empty result is turned into null, so f5_2 receives null instead of an empty
                // list whenever no new events exist.
                if (rawEvents!!.isEmpty()) {
                    rawEvents = null
                }
                // Each remaining entry is rebuilt as W4_2 from its a and b values.
                val events = rawEvents?.map { W4_2((it as L3_2).a, it.b) }
                // Most fields below are read with diff.a. The load-time list uses diff.b, and
                // label and targetElementId use diff.c. When a field is moved or added, keep it on
                // the same accessor, since the three are not interchangeable.
                val rawLoadTimes = diff.b(R0_2.b) as Iterable<*>?
                val label = diff.c(e0_2.b) as String?
                val targetElementId = diff.c(o0_2.b) as String?
                val clickType = diff.a(v0_2.b) as String?
                val errorCode = diff.a(C0_2.b) as String?
                val loadStart = diff.a(M0_2.b) as Long?
                val loadEnd = diff.a(N0_2.b) as Long?
                val loadDuration = diff.a(O0_2.b) as Long?
                val rawLoadReason = diff.a(P0_2.b) as v3_2?
                val loadReason: G4_2? = if (rawLoadReason != null) {
                    // The mapping relies on the declaration order of v3_2's constants. Reordering
                    // that enum silently changes which G4_2 value is sent, and an ordinal past 7
                    // throws NoWhenBranchMatchedException.
                    when (rawLoadReason.ordinal) {
                        0 -> G4_2.INITIAL_LOAD
                        1 -> G4_2.ROUTE_CHANGE
                        2 -> G4_2.ACTIVITY_DISPLAY
                        3 -> G4_2.ACTIVITY_REDISPLAY
                        4 -> G4_2.FRAGMENT_DISPLAY
                        5 -> G4_2.FRAGMENT_REDISPLAY
                        6 -> G4_2.VIEW_CONTROLLER_DISPLAY
                        7 -> G4_2.VIEW_CONTROLLER_REDISPLAY
                        else -> throw NoWhenBranchMatchedException("No when branch matched")
                    }
                } else {
                    null
                }
                // The fields that follow are read and cast the same way. A field whose stored type
                // differs from its cast, for example a Long stored where String? is expected,
                // throws ClassCastException.
                val clientUnloadStart = diff.a(Q0_2.b) as Long?
                val clientUnloadEnd = diff.a(e7.U_2.b) as Long?
                val clientRequestCreateStart = diff.a(V_2.b) as Long?
                val resourceLoadStartReason = diff.a(W_2.b) as String?
                val resourceLoadStart = diff.a(X_2.b) as Long?
                val resourceLoadEnd = diff.a(Y_2.b) as Long?
                val loadEventUrl = diff.a(Z_2.b) as String?
                val serverResponseStart = diff.a(a0_2.b) as Long?
                val domLoadStart = diff.a(b0_2.b) as Long?
                val domInteractive = diff.a(c0_2.b) as String?
                val domContentLoadedEventEnd = diff.a(d0_2.b) as Number?
                val domContentLoadedEventStart = diff.a(f0.b) as Long?
                val firstPaintTime = diff.a(g0_2.b) as String?
                val blockingLoadStart = diff.a(h0_2.b) as Long?
                val interactiveTimemark = diff.a(i0_2.b) as Long?
                val interactiveTimemarkMax = diff.a(j0_2.b) as Long?
                val appStartTime = diff.a(k0_2.b) as Long?
                val pageVisibilityHiddenTime = diff.a(l0_2.b) as Long?
                val androidCold = (diff.a(m0_2.b) as Z2_2?)?.let { j4_2(it.a) }
                val androidWarm = diff.a(n0_2.b) as Boolean?
                val male = diff.a(p0_2.b) as Boolean?
                val cartesianPointer = (diff.a(q0_2.b) as O2_2?)?.let { Z3(it.a) }
                val pointerType = (diff.a(r0_2.b) as h3_2?)?.let { r4_2(it.a) }
                val contentPreviewWebUrlLoadTime =
                    (diff.a(s0_2.b) as Y2_2?)?.let { i4_2(it.a) }
                val routingLoadTime = (diff.a(t0_2.b) as w3_2?)?.let { H4_2(it.a) }
                val criticalResourceLoadTime =
                    (diff.a(u0_2.b) as n3_2?)?.let { y4_2(it.a) }
                val dataLoadTime = (diff.a(w0_2.b) as I3_2?)?.let { T4_2(it.a) }
                val firstCardRender = (diff.a(x0_2.b) as o3_2?)?.let { z4_2(it.a) }
                val rxLoadTimes = rawLoadTimes?.map { A4_2((it as p3_2).a, it.b) }
                // Counters are read as Number? and not as a fixed integer type, so Int or Long
                // values pass through to f5_2 without conversion.
                val rxLoadDurationMs: Number? = diff.a(y0_2.b) as Number?
                val rxSearchFirstPageCount: Number? = diff.a(z0_2.b) as Number?
                val rxSearchLoadCount: Number? = diff.a(A0_2.b) as Number?
                val rxLoadHistoryTrackCount: Number? = diff.a(B0_2.b) as Number?
                val rxLoadLocalDownloadCount: Number? = diff.a(D0_2.b) as Number?
                val rxLoadLocalDownloadFailedCount: Number? = diff.a(E0.b) as Number?
                val rxLoadLastPlayedTrackCount: Number? = diff.a(F0.b) as Number?
                val androidFlashCount: Number? = diff.a(G0_2.b) as Number?
                val androidLastBroadcastIntervalMs =
                    (diff.a(H0.b) as m3_2?)?.let { p_2.D(it) }
                // Each of the three interval fields is converted by the same p_2.D call, and a
                // null source field stays null.
                val androidLastPollIntervalMs =
                    (diff.a(I0_2.b) as m3_2?)?.let { p_2.D(it) }
                val androidLastFlashIntervalMs =
                    (diff.a(J0_2.b) as m3_2?)?.let { p_2.D(it) }
                // A side that has no batch is replaced by z3_2(null, 63) before merging, so the
                // merge always gets two non-null arguments.
                val mergedBatch =
                    K0_2.a.invoke(
                        oldState.X ?: z3_2(null, 63),
                        newState.X ?: z3_2(null, 63)
                    )
                // A non-null merge result marks the whole diff as changed, even if every scalar
                // field above is unchanged.
                if (mergedBatch != null) {
                    diff.c = true
                }
                // The merge result is passed on as K4_2?, so a merge that returns any other type
                // fails here.
                val playerEventBatch = mergedBatch as K4_2?
                val oldLastPlayerEventBatch = L0_2.b.invoke(oldState) as M2_2?
                val newLastPlayerEventBatch = L0_2.b.invoke(newState) as M2_2?
                val lastPlayerEventBatchDiff: X3_2? = newLastPlayerEventBatch?.let { newLastPlayerEventBatch ->
                    if (oldLastPlayerEventBatch != null) {
                        // The diff is only computed when the new state has a last batch. If the
                        // old state has none, the new batch is diffed against an M2_2 whose
                        // visible fields are all null, so all of its fields come out as changes.
                        y6.c_2.b(
                            oldLastPlayerEventBatch,
                            newLastPlayerEventBatch,
                            S5.a_2(21)
                        ) as X3_2?
                    } else {
                        y6.c_2.b(
                            M2_2(null, null, null, null, null, null, null, 4194303),
                            newLastPlayerEventBatch,
                            S5.a_2(21)
                        ) as X3_2?
                    }
                }
                // A non-null batch diff sets diff.c too, so a change in either the merged batch or
                // the last batch flags the outer diff.
                if (lastPlayerEventBatchDiff != null) {
                    diff.c = true
                }
                // The arguments are positional and many neighbours share a type, such as
                // consecutive Long? values. Swapping two of them still compiles but sends the
                // values under the wrong names, so keep this order matched to f5_2's constructor.
                f5_2(
                    loadStart,
                    loadEnd,
                    loadDuration,
                    loadReason,
                    clientUnloadStart,
                    clientUnloadEnd,
                    clientRequestCreateStart,
                    resourceLoadStartReason,
                    resourceLoadStart,
                    resourceLoadEnd,
                    loadEventUrl,
                    serverResponseStart,
                    domLoadStart,
                    domInteractive,
                    domContentLoadedEventEnd,
                    domContentLoadedEventStart,
                    firstPaintTime,
                    blockingLoadStart,
                    interactiveTimemark,
                    interactiveTimemarkMax,
                    appStartTime,
                    pageVisibilityHiddenTime,
                    androidCold,
                    androidWarm,
                    male,
                    cartesianPointer,
                    pointerType,
                    contentPreviewWebUrlLoadTime,
                    routingLoadTime,
                    criticalResourceLoadTime,
                    events,
                    dataLoadTime,
                    firstCardRender,
                    rxLoadTimes,
                    rxLoadDurationMs,
                    rxSearchFirstPageCount,
                    rxSearchLoadCount,
                    rxLoadHistoryTrackCount,
                    rxLoadLocalDownloadCount,
                    rxLoadLocalDownloadFailedCount,
                    rxLoadLastPlayedTrackCount,
                    androidFlashCount,
                    androidLastBroadcastIntervalMs,
                    androidLastPollIntervalMs,
                    androidLastFlashIntervalMs,
                    playerEventBatch,
                    lastPlayerEventBatchDiff,
                    label,
                    clickType,
                    targetElementId,
                    errorCode
                )
            }
            // Diffs two W3_2 snapshots into one h5_2. Nested parts are diffed by their own
            // callbacks, including a kind 13 dispatcher for the view.
            14 -> {
                // Diff of two W3_2 snapshots
                val oldEvent = first as W3_2
                val newEvent = second as W3_2
                val diff = value as y6.a_2
                // The sequence number is read as a non-null Number, so a null value fails the
                // cast. Integer types of any size are widened to Long.
                val sequenceNumber = (diff.c(a1.b) as Number).toLong()
                // A separate y6.a_2 is built over the two b values, so the player fields are read
                // relative to that pair and not to the outer diff.
                val playerDiff = y6.a_2(oldEvent.b, newEvent.b)
                val currentPlayer = a4_2(
                    playerDiff.c(w_2.b) as String?,
                    playerDiff.a(x_2.b) as String?,
                )
                // bertType, resilience and spiced go through the same y6.c_2.c helper with
                // different callbacks: S5.a_2(18), a kind 13 dispatcher, and S5.a_2(20).
                val bertType = y6.c_2.c(oldEvent.h, newEvent.h, S5.a_2(18)) as c5?
                val oldView = oldEvent.j
                val newView = newEvent.j
                // The nested dispatcher captures the same view pair it is given. Its branch then
                // reads the states from the diff value and returns the f5_2 used here.
                val resilience = y6.c_2.c(oldView, newView, CallbackDispatcher(13, oldView, newView)) as f5_2?
                val spiced = y6.c_2.c(oldEvent.t, newEvent.t, S5.a_2(20)) as k4_2?
                val mergedProperties = e1_2.a.invoke(
                    (diff.a as W3_2).x ?: X2_2(LinkedHashMap()),
                    (diff.b as W3_2).x ?: X2_2(LinkedHashMap())
                )
                // As in kind 13, a non-null merge of the property maps marks the outer diff as
                // changed. A null x on either side counts as an empty X2_2.
                if (mergedProperties != null) {
                    diff.c = true
                }
                // The merged properties are passed on as v4_2?, which is the same type that geoIP
                // is built into further down.
                val ph = mergedProperties as v4_2?
                val audioType = diff.a(f1.b) as String?
                val format = diff.a(g1_2.b) as String?
                val containerFormat = diff.a(h1.b) as String?
                val previousFormat = diff.a(i1_2.b) as String?
                val willPlayFormat = diff.a(j1_2.b) as String?
                val flashCapabilities = (diff.a(k1_2.b) as T3_2?)?.let { p_2.E(it) }
                // ext and etc rebuild their source fields one to one: five fields for b5_2 and
                // three for Y3_2.
                val ext = (diff.a(S0_2.b) as Q3_2?)?.let { b5_2(it.a, it.b, it.c, it.d, it.e) }
                val etc = (diff.a(T0_2.b) as N2_2?)?.let { Y3_2(it.a, it.b, it.c) }
                // Every when in this branch maps by ordinal. For example, status ordinal 2 becomes
                // MAYBE and connection type ordinal 3 becomes WIFI, and an unmatched ordinal
                // throws. A null type list or speed stays null and is not mapped.
                val alignment =
                    (diff.a(U0_2.b) as T2_2?)?.let { connection ->
                        e4_2(
                            when (connection.a.ordinal) {
                                0 -> f4_2.CONNECTED
                                1 -> f4_2.NOT_CONNECTED
                                2 -> f4_2.MAYBE
                                else -> throw NoWhenBranchMatchedException("No when branch matched")
                            },
                            connection.b?.map { connectionType ->
                                when ((connectionType as s3_2).ordinal) {
                                    0 -> D4_2.BLUETOOTH
                                    1 -> D4_2.CELLULAR
                                    2 -> D4_2.ETHERNET
                                    3 -> D4_2.WIFI
                                    4 -> D4_2.WIMAX
                                    5 -> D4_2.MIXED
                                    6 -> D4_2.OTHER
                                    7 -> D4_2.UNKNOWN
                                    8 -> D4_2.NONE
                                    else -> throw NoWhenBranchMatchedException("No when branch matched")
                                }
                            },
                            connection.c?.let { speed ->
                                when (speed.ordinal) {
                                    // Only ordinal 0 maps to a named speed constant. Ordinals 1 to
                                    // 3 go to q4_2.d, e and f in that order.
                                    0 -> q4_2.SLOW_2G
                                    1 -> q4_2.d
                                    2 -> q4_2.e
                                    3 -> q4_2.f
                                    else -> throw NoWhenBranchMatchedException("No when branch matched")
                                }
                            },
                            connection.d?.let { b4_2(it.a, it.b) },
                        )
                    }
                val ctp = (diff.a(V0.b) as f3_2?)?.let { metrics ->
                    p4_2(
                        metrics.b?.let { U4_2(it.a, it.b, it.c, it.d) },
                        metrics.a?.let { g5_2(it.a, it.b) },
                    )
                }
                // The fourth argument is always a new empty LinkedHashMap. It is not copied from
                // the O3_2 source.
                val previousScreenMetrics =
                    (diff.a(W0_2.b) as O3_2?)?.let { Z4_2(it.a, it.b, it.c, LinkedHashMap()) }
                val scalingFactor = (diff.a(X0_2.b) as R2_2?)?.let { c4_2(it.a) }
                val zoomFactor = (diff.a(Y0_2.b) as x3_2?)?.let { I4_2(it.a, it.b, it.c, it.d) }
                // Only the device type is mapped by ordinal. The remaining thirteen device fields
                // are passed through unchanged and in order.
                val apis =
                    (diff.a(Z0_2.b) as d3_2?)?.let { device ->
                        n4_2(
                            device.a?.let { type ->
                                when (type.ordinal) {
                                    0 -> o4_2.MOBILE
                                    1 -> o4_2.DESKTOP
                                    2 -> o4_2.TABLET
                                    3 -> o4_2.TV
                                    4 -> o4_2.GAMING_CONSOLE
                                    5 -> o4_2.BOT
                                    6 -> o4_2.OTHER
                                    else -> throw NoWhenBranchMatchedException("No when branch matched")
                                }
                            },
                            device.b,
                            device.c,
                            device.d,
                            device.e,
                            device.f,
                            device.g,
                            device.h,
                            device.i,
                            device.j,
                            device.k_2,
                            device.l,
                            device.m,
                            device.n,
                        )
                    }
                // GeoIP reuses v4_2 from an X2_2 source, the same output type as the merged
                // properties.
                val geoIP = (diff.a(b1.b) as X2_2?)?.let { v4_2(it.a) }
                // The first argument goes through h4 using the nested a.a value. The second is
                // converted by p_2.E, the same call used for flashCapabilities.
                val deviceInfo = (diff.a(c1_2.b) as V2_2?)?.let {
                    g4_2(h4(it.a.a), p_2.E(it.b))
                }
                // The privacy mode maps by ordinal: 0 becomes ALLOW, 1 becomes MASK and 2 becomes
                // MASK_USER_INPUT.
                val publishScheduler = (diff.a(d1_2.b) as D3_2?)?.let { privacy ->
                    O4(
                        when (privacy.a.ordinal) {
                            0 -> R4_2.ALLOW
                            1 -> R4_2.MASK
                            2 -> R4_2.MASK_USER_INPUT
                            else -> throw NoWhenBranchMatchedException("No when branch matched")
                        }
                    )
                }
                // The constructor takes 25 positional arguments, of which the 18th and 25th are
                // always null here. Keep this order matched to h5_2's constructor when adding
                // fields.
                h5_2(
                    deviceInfo,
                    resilience,
                    bertType,
                    ph,
                    publishScheduler,
                    ctp,
                    spiced,
                    sequenceNumber,
                    currentPlayer,
                    audioType,
                    format,
                    containerFormat,
                    previousFormat,
                    willPlayFormat,
                    flashCapabilities,
                    ext,
                    etc,
                    null,
                    alignment,
                    previousScreenMetrics,
                    scalingFactor,
                    zoomFactor,
                    apis,
                    geoIP,
                    null,
                )
            }
            // Calls removeCallbacks with the captured block on dispatcher.c and ignores the invoke
            // argument. The branch returns Unit no matter what removeCallbacks does.
            15 -> {
                val dispatcher = first as ig.c_2
                val block = second as e.d_2
                dispatcher.c.removeCallbacks(block)
                Unit
            }
            // Turns a Play Integrity token into a completion result. A null token object and a
            // null token string both take the failure path.
            16 -> {
                val completion: hg.v0_2 = first as hg.u_2
                val requestId = second as String
                val token = value as StandardIntegrityManager.StandardIntegrityToken?
                val tokenValue: String? = token?.token()
                if (tokenValue != null) {
                    // The token is paired with the captured requestId, so the completion receives
                    // both values together.
                    val integrityToken = je.j_2(tokenValue, requestId)
                    completion.G(h_2(integrityToken))
                    mapOf(Pair("token", tokenValue))
                    // Logs a "play_integrity_token_success" event with code 200, and does so only
                    // after the completion has already been given the token.
                    E7.k.l0(
                        "play_integrity_token_success",
                        ge.c_2.SDK,
                        ge.b_2.RESPONSE,
                        null,
                        200,
                        null,
                        null,
                        null,
                        me.h_2.f,
                        me.h_2.e,
                        232
                    )
                } else {
                    // The failure path completes with a wrapped exception and reports a second
                    // exception that has the same message to i_2.R under "token".
                    val failure = android.support.v4.media.session.b_2.e(Exception("Unexpected null response in success listener."))
                    completion.G(h_2(failure))
                    i_2.R("token", Exception("Unexpected null response in success listener."))
                }
                Unit
            }
            else -> {
                // Every kind other than 0 to 16, including negative values, lands here. The value
                // goes to dataWriter.d with B5.c_2.TELEMETRY, and second is passed without a cast,
                // so it may be of any type.
                val dataWriter = first as B5.a_2
                val batchWriter = value as B5.b_2
                dataWriter.d(batchWriter, second, B5.c_2.TELEMETRY)
                Unit
            }
        }
    }
}
