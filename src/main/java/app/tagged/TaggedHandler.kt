/*
 * Bundles unrelated callbacks into one class whose behaviour is chosen by the constructor used:
 * each constructor fixes `kind` and fills the untyped slots `first` and `second`, and each group
 * of methods casts those slots back to the types its constructor stored. The groups cover id-hash
 * sampling, bottom-sheet window insets, opening a sign-in link, the install-referrer connection,
 * loading a campaign cache, forwarding task failures, card padding, dependency factories and
 * camera capture wrappers. Calling a method on an instance built by a different constructor throws
 * ClassCastException at the first cast. Only `get()` reads `kind`; every other method relies on
 * the slot contents alone.
 */
package app.tagged

import app.dispatch2.EventTable
import app.dispatch2.SdkConstants
import app.telemetry.ReferrerJob

import analytics.EventCallback
import authlog.LoggerCat
import cache.CacheSource
import camera.SessionConfig
import component.CombinedService
import component.PrimaryDependency
import component.SecondaryDependency
import config.ReferrerSettings
import creation.ContextualInstance
import creation.InstanceOptions
import deps.LazyDependency
import di.ConstantFactory
import di.ValueFactory
import di.ValueProvider
import diagnostics.LogLevel
import diagnostics.LogTarget
import diagnostics.SdkLogger
import exec.CallbackExecutor
import executors.ExecutorFactory
import hashing.IdHashFunction
import inject.ComponentSupplier
import insets.InsetsListener
import insets.WindowInsetsWrapper
import layout.InitialPadding
import logsupport.LogCalls
import measurement.MeasurementListener
import referrer.ReferrerState
import referrerapi.ReferrerClient
import resolve.ResolveLambda
import runnables.DispatchRunnable
import sdklog.Logger2
import storage.CampaignCache
import app.events2.EventStore
import support.ServiceRef
import tabs.TabIntentBuilder
import timer.ScheduledTask
import views.ViewHelper

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import com.android.installreferrer.api.InstallReferrerStateListener
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.internal.GenericIdpActivity

import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException

/**
 * `first` and `second` are mutable, so a method that reassigns them, such as `cancelTimer`,
 * changes what later calls on the same instance see.
 */
class TaggedHandler(
    val kind: Int,
    var first: Any? = null,
    var second: Any? = null,
) : Sampler, InstallReferrerStateListener, InsetsListener, ComponentSupplier, OnFailureListener,
    OnCompleteListener<Any?>, ValueFactory {

    /**
     * Decides whether an item falls inside the sampled share by hashing it and comparing the hash
     * with a fraction of the unsigned 64-bit range, so the same item always gets the same answer
     * for a given rate.
     */
    override fun matchesPercent(item: Any): Boolean {
        val percent = getClampedPercent()
        // The rate has already been clamped, so 100 and 0 short-circuit without hashing.
        if (percent >= 100f) return true
        if (percent <= 0f) return false
        // Long multiplication wraps on overflow, which scatters the hash bits across the whole
        // 64-bit range before the unsigned comparison.
        val hashCode = ((first as IdHashFunction).invoke(item) as ResolveLambda).value * 1111111111111111111L

        // Unsigned comparison of the hash against the sampled share of the full 64-bit range
        val threshold = ULong.MAX_VALUE.toDouble() * percent / 100.0f
        // At 25 percent the threshold is about 4.6e18, so roughly a quarter of wrapped hash values
        // fall below it and are kept.
        return hashCode.toULong() < threshold.toULong()
    }

    /**
     * Sets the cancelled flag before cancelling the future, so a run that is already in progress
     * can see the flag even if the interrupt is not observed.
     */
    fun cancelTimer() {
        (first as ScheduledTask?)?.apply {
            (cancelled as AtomicBoolean).set(true)
            (future as ScheduledFuture<*>).cancel(true)
        }
        // Clearing the slot makes a second call a no-op, because the safe call then skips the
        // block.
        first = null
    }


    /**
     * Pads and offsets a bottom-sheet view for system bars and gesture areas, storing the measured
     * insets on the behavior, and returns the insets unchanged so they are not consumed.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val generatedDependency = first as SdkConstants
        val initialPadding = second as InitialPadding

        val initialStartMargin = initialPadding.start
        val initialEndMargin = initialPadding.end
        // Padding is rebuilt from these saved initial values on each call rather than from the
        // current padding, so repeated inset passes do not keep adding insets.
        val initialBottomPadding = initialPadding.bottom

        val windowInsets = insets.impl
        val systemBarInsets = windowInsets.getInsetsOf(519)
        val gestureInsets = windowInsets.getInsetsOf(32)

        val behavior = generatedDependency.behavior as BottomSheetBehavior<*>
        // The top system-bar inset is recorded on the behavior on every pass, whatever the flags
        // below say.
        behavior.w = systemBarInsets.top

        val isRtl = ViewHelper.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val shouldApplyInsets: Boolean = behavior.o
        if (shouldApplyInsets) {
            behavior.v = insets.systemBottomInset()
            // With an initial bottom padding of 16 and a bottom inset of 48, the view's bottom
            // padding becomes 64.
            paddingBottom = behavior.v + initialBottomPadding
        }

        if (behavior.p) {
            // In RTL the end value sits on the left, so with start 16, end 8 and a left inset of
            // 24, RTL gives 32 and LTR gives 40.
            paddingLeft = (if (isRtl) initialEndMargin else initialStartMargin) + systemBarInsets.left
        }
        if (behavior.q) {
            paddingRight = (if (isRtl) initialStartMargin else initialEndMargin) + systemBarInsets.right
        }

        // This cast requires the view's parent to give it margin layout params.
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginLayoutParamsChanged = false
        if (behavior.s) {
            if (marginLayoutParams.leftMargin != systemBarInsets.left) {
                marginLayoutParams.leftMargin = systemBarInsets.left
                marginLayoutParamsChanged = true
            }
        }
        if (behavior.t) {
            if (marginLayoutParams.rightMargin != systemBarInsets.right) {
                marginLayoutParams.rightMargin = systemBarInsets.right
                marginLayoutParamsChanged = true
            }
        }

        if (behavior.u) {
            if (marginLayoutParams.topMargin != systemBarInsets.top) {
                marginLayoutParams.topMargin = systemBarInsets.top
                marginLayoutParamsChanged = true
            }
        }

        // Layout params are reassigned only when a margin actually changed, because assigning them
        // requests a new layout pass.
        if (marginLayoutParamsChanged) {
            view.layoutParams = marginLayoutParams
        }

        // Top padding is kept as the view already has it; only bottom, left and right come from
        // the inset rules.
        val topPadding = view.paddingTop
        val bottomPadding = paddingBottom
        val leftPadding = paddingLeft
        val rightPadding = paddingRight

        view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
        val shouldHandleGestures = generatedDependency.gestureInsetsEnabled

        if (shouldHandleGestures) {
            behavior.m = gestureInsets.bottom
        }

        // `O()` runs only when a bottom or gesture inset was written to the behavior in this pass.
        if (shouldApplyInsets || shouldHandleGestures) {
            behavior.O()
        }
        return insets
    }

    /**
     * Returns the configured sample rate limited to 0..100, logging a user-facing warning when
     * clamping, so -5 becomes 0 and 150 becomes 100.
     */
    fun getClampedPercent(): Float {
        val percent = (second as SampleRateLambda).rate
        return if (percent < 0f) {
            // The second argument to `SampleRateLambda` separates a too-low rate (1) from a
            // too-high rate (2) in the warning.
            LogCalls.logWithDefaults(
                SdkLogger.DEFAULT,
                LogLevel.WARN,
                LogTarget.USER,
                SampleRateLambda(percent, 1),
                null,
                false,
                null,
                56
            )
            0f
        } else if (percent > 100.0F) {
            LogCalls.logWithDefaults(
                SdkLogger.DEFAULT,
                LogLevel.WARN,
                LogTarget.USER,
                SampleRateLambda(percent, 2),
                null,
                false,
                null,
                56
            )
            100f
        } else {
            percent
        }
    }

    /**
     * Keeps the callback in `second`, registers a listener on the measurement SDK, then puts an
     * empty set in `first`.
     */
    constructor(measurementSdk: AppMeasurementSdk, callback: EventCallback) : this(
        1,
        null,
        callback
    ) {
        measurementSdk.a(MeasurementListener(this, 0))
        first = HashSet<Any>()
    }

    /**
     * Opens the sign-in link from a completed task, preferring a custom tab and falling back to a
     * browser, or ends through `activity.t()` when the link failed or no viewer exists.
     */
    override fun onComplete(task: Task<Any?>) {
        val activity = first as GenericIdpActivity

        val packageName = second as String
        val logger: LoggerCat = GenericIdpActivity.c

        if (!task.isSuccessful) {
            Log.e("GenericIdpActivity", "Failed to build IDP Sign In link: " + task.exception)
            return activity.t()
        }

        val browserIntent = Intent(Intent.ACTION_VIEW)

        // Checks whether any activity can handle a bare VIEW intent before building the real one,
        // so devices without a browser fail early.
        if ((activity).packageManager.resolveActivity(browserIntent, 0) == null) {
            Log.e(
                "GenericIdpActivity",
                "Device cannot resolve intent for: android.intent.action.VIEW"
            )
            return activity.t()
        }

        val resolveInfos = (activity).packageManager
            .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
        // A non-empty result means some installed app offers a custom-tabs service, so the link
        // opens in a tab instead of a separate browser task.
        if (!resolveInfos.isNullOrEmpty()) {
            val tabIntent = TabIntentBuilder(14, 0.toByte()).build()
            Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
            tabIntent.openUriInActivity(activity, task.result as Uri)
            return
        }
        val launchBrowserIntent = Intent("android.intent.action.VIEW", task.result as Uri)
        // The application-id extra is set to the stored package name so the browser can tie the
        // window to that app.
        launchBrowserIntent.putExtra("com.android.browser.application_id", packageName)
        Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
        // NO_HISTORY keeps the browser page off the back stack once the user leaves it.
        launchBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        launchBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(launchBrowserIntent)
        return
    }


    constructor(context: Context, config: CleverTapInstanceConfig, eventStore: EventStore) : this(
        4,
        config,
        eventStore
    )

    /**
     * When the referrer service drops, a reconnect is queued on an IO task unless the settings
     * turn retries off.
     */
    override fun onInstallReferrerServiceDisconnected() {
        val referrerState = second as ReferrerState
        if (!(referrerState.settings as ReferrerSettings).retryDisabled) {
            (referrerState.executors as ExecutorFactory).ioTask()
                .execute("RetryInstallReferrer", DispatchRunnable(this, 8))
        }
    }

    /**
     * Reacts to the install-referrer setup result: 0 fetches the referrer on a background task, 1
     * and 2 only log why no data is available, and any other code is ignored.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val dag = first as ReferrerClient
        val referrerState = second as ReferrerState
        val cleverTapInstanceConfig = referrerState.config as CleverTapInstanceConfig


        when (responseCode) {
            0 -> {
                val backgroundTask = (referrerState.executors as ExecutorFactory).ioTask()
                // The listener is attached before `execute`, so it is already in place when the
                // job completes.
                backgroundTask.addListener(
                    androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.e_2(
                        25,
                        this,
                        dag
                    )
                )
                backgroundTask.execute("ActivityLifeCycleManager#getInstallReferrer", ReferrerJob(6, this, dag))
            }

            2 -> {
                Logger2.log(
                    cleverTapInstanceConfig.a,
                    "Install Referrer data not set, API not supported by Play Store on device"
                )
            }

            1 -> Logger2.log(
                cleverTapInstanceConfig.a,
                "Install Referrer data not set, connection to Play Store unavailable"
            )
        }
    }

    /**
     * Reads the campaign map for the configured account under the event store's lock, so it does
     * not interleave with other code locking the same store.
     */
    @Throws(IOException::class, JSONException::class)
    fun loadCampaignMap(): Map<*, *> {
        val eventStore = second as EventStore
        val accountId = (first as CleverTapInstanceConfig).a
        synchronized(eventStore) {
            // Without an account id there is nothing to look up, and an empty map is returned.
            return if (accountId != null) ((eventStore.cache.value as CampaignCache).load(accountId)) else emptyMap<Any?, Any?>()
        }
    }

    /**
     * Fails the pending task with the exception first, then runs the shared failure handling for
     * the stored context.
     */
    override fun onFailure(exception: Exception) {
        val taskCompletionSource = first as TaskCompletionSource<*>
        val context = second as Context
        taskCompletionSource.setException(exception)

        SdkConstants.handleFailure(context)
    }


    constructor(
        owner: SdkConstants,
        taskCompletionSource: TaskCompletionSource<*>,
        context: Context
    ) : this(12, taskCompletionSource, context)

    constructor(service: ServiceRef) : this(11, null, service)

    /**
     * Stores the requested content padding on the card, then applies it with the inset values in
     * `c` added, so a left of 8 with an inset of 4 gives 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        val cp = cardView.d
        val ri = cardView.c
        cp.set(
            left,
            top,
            right,
            bottom
        )
        CardView.a(
            cardView,
            left + ri.left,
            top + ri.top,
            right + ri.right,
            bottom + ri.bottom
        )
        return
    }

    constructor(cardView: CardView) : this(
        3,
        null,
        cardView
    )

    /**
     * Builds a new object on each call: kind 9 combines a context with lazily resolved options,
     * and every other kind combines the results of two value providers.
     */
    override fun get(): Any {
        when (kind) {
            9 -> {
                val context = (first as ConstantFactory).instance as Context
                val options = (second as LazyDependency).get()
                return ContextualInstance(
                    context,
                    options as InstanceOptions
                )
            }
            else -> {
                val g0 = (first as ValueProvider).get() as PrimaryDependency
                val h0 = (second as ValueProvider).get() as SecondaryDependency
                return CombinedService(
                    g0,
                    h0
                )
            }
        }
    }

    /**
     * Wraps the listener in an `EventTable` so callbacks go through the given executor, and
     * submits the burst on the session's handler; the returned value is camera2's capture sequence
     * id, and CameraAccessException propagates.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(CameraAccessException::class)
    fun captureBurst(
        requests: List<Any>,
        executor: CallbackExecutor,
        listener: CameraCaptureSession.CaptureCallback
    ): Int {
        val proxyCallback: EventTable =
            EventTable(executor, listener)
        return ((first as CameraCaptureSession).captureBurst(requests as List<CaptureRequest>,
            proxyCallback,
            ((second as SessionConfig)).handler))
    }

    /**
     * Writes the URL into the stored intent itself, so each call replaces the data of the same
     * intent before starting it with the optional options bundle.
     */
    fun openUriInActivity(context: Context, url: Uri) {
        val intent = first as Intent
        intent.data = url
        context.startActivity(intent, second as Bundle?)
    }

    /**
     * Same wrapping as `captureBurst`, but the burst repeats until the session stops it.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(CameraAccessException::class)
    fun setRepeatingBurst(
        requests: List<Any>,
        executor: CallbackExecutor,
        listener: CameraCaptureSession.CaptureCallback
    ): Int {
        val proxyCallback = EventTable(
            executor,
            listener
        )
        return ((first as CameraCaptureSession).setRepeatingBurst(requests as List<CaptureRequest>,
            proxyCallback,
            ((second as SessionConfig)).handler))
    }

    /**
     * The map is wrapped as synchronized so it can be shared across threads without extra locking.
     */
    constructor(source: CacheSource) : this(
        8,
        source,
        Collections.synchronizedMap(HashMap<Any, Any>())
    )

    /**
     * The client goes into `first` and the state into `second`, in the reverse order of the
     * parameters, matching how the referrer callbacks read them.
     */
    constructor(manager: ReferrerState, service: ReferrerClient) : this(
        2,
        service,
        manager
    )

    constructor(session: CameraCaptureSession, sessionConfig: SessionConfig) : this(
        14,
        session,
        sessionConfig
    )


    /**
     * Same executor wrapping for a single repeating request, returning camera2's sequence id.
     */
    @Throws(CameraAccessException::class)
    fun setRepeatingRequest(
        request: CaptureRequest,
        executor: CallbackExecutor,
        listener: CameraCaptureSession.CaptureCallback
    ): Int {
        val proxyCallback: EventTable =
            EventTable(executor, listener)
        return ((first as CameraCaptureSession).setRepeatingRequest(request,
            proxyCallback,
            ((second as SessionConfig)).handler))
    }

    /**
     * The raw rate is stored unclamped; limits are applied and warned about only when
     * `getClampedPercent` reads it.
     */
    constructor(idHasher: IdHashFunction, sampleRate: Float) : this(
        0,
        idHasher,
        SampleRateLambda(sampleRate, 0)
    )
}
