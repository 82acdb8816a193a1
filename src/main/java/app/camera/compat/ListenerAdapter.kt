/*
 * Holds one untyped `listener` and serves it through four callback interfaces. Each override casts
 * it to the type it needs, so a call works only when the stored object has that type; otherwise
 * the cast throws ClassCastException. accept sends FIDO creation options over a binder,
 * onApplyInsets passes window insets through a CoordinatorLayout's children, get builds an
 * instance from a component holder's app, and then turns a token result into an auth call. The
 * companion picks a dynamic range wrapper or a shared default.
 */
package app.camera.compat

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.firebase.json.TokenResult
import binder.TaskCompletionBinder
import camera.Api28SessionCompat
import camera.CameraInfoWrapper
import camera.HandlerExecutor
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.zzad
import com.google.firebase.inject.Provider
import components.ComponentHolder
import coordinator.ChildLayoutParams
import fido.FidoApiClient
import fido.FidoServiceProxy
import fidoapi.FidoApiHandle
import firebase.AppHandle
import com.google.android.gms.common.internal.Preconditions
import instances.InstanceFactory
import java.util.Objects
import java.util.concurrent.CopyOnWriteArraySet
import ranges.DynamicRangesDefaults
import ranges.ProfilesRanges
import sessions.BaseSessionCompat
import util.StateChecks
import viewcompat.InsetsListener
import viewcompat.InsetsWrapper

class ListenerAdapter : Continuation<Any?, Any?>, InsetsListener, RemoteCall<Any?, Any?>, Provider<Any?> {
    /**
     * Set once by a constructor; its runtime type decides which override can be called without a
     * cast failure.
     */
    val listener: Any

    constructor(listener: Any) {
        this.listener = listener
    }

    companion object {
        /**
         * On API 33 and up, wraps the characteristic's profiles when they are present. Below 33,
         * or when the characteristic returns null, the shared default comes back instead; for
         * example, on API 30 `profiles` stays null and defaultRanges is returned.
         */
        @JvmStatic
        fun fromAvailabilityCallback(callback: CameraInfoWrapper): ListenerAdapter {
            var profiles: ListenerAdapter? = null
            if (Build.VERSION.SDK_INT >= 33) {
                val characteristicsProfiles = callback.get(
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
                )

                if (characteristicsProfiles != null) {
                    StateChecks.check(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        (Build.VERSION.SDK_INT >= 33)
                    )
                    profiles = ListenerAdapter(
                        ProfilesRanges(characteristicsProfiles)
                    )
                }
            }

            // Falls back to the shared default when no profiles are available
            return profiles ?: DynamicRangesDefaults.defaultRanges
        }
    }

    /**
     * Sends one binder transaction with code 1, carrying the interface token, the callback binder,
     * the presence flag and the options. Flags 0 make transact wait for the reply, and
     * readException rethrows any exception the remote side wrote into it.
     */
    override fun accept(client: Any?, source: Any?) {
        val fidoClient = client as FidoApiClient
        val callback = TaskCompletionBinder(3, source as TaskCompletionSource<Any?>)
        val service = fidoClient.getService() as FidoServiceProxy
        val options = listener as PublicKeyCredentialCreationOptions?
        val data = Parcel.obtain()
        data.writeInterfaceToken(service.descriptor)
        // The reply is only checked for an exception, so any result has to come back through this
        // binder, which wraps `source`.
        data.writeStrongBinder(callback)
        // A leading 0 or 1 flags whether the options follow
        if (options == null) {
            data.writeInt(0)
        } else {
            data.writeInt(1)
            options.writeToParcel(data, 0)
        }
        val reply = Parcel.obtain()
        try {
            service.remote.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    /**
     * When the insets equal the layout's stored `n`, they are returned untouched and no relayout
     * happens. Otherwise they are stored, `o` is set from whether the top inset is positive, and
     * drawing is enabled when that is true or a background exists. For example, a top inset of 24
     * gives setWillNotDraw(false), while 0 with no background gives true.
     */
    override fun onApplyInsets(view: View, insets: InsetsWrapper): InsetsWrapper {
        val impl = insets.impl
        val layout = listener as CoordinatorLayout
        // Starts as the incoming insets, so they come back unchanged when no child behavior takes
        // them.
        var dispatched = insets
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets
            val drawBackground = insets.topInset() > 0
            layout.o = drawBackground
            layout.setWillNotDraw(!drawBackground && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                // Hands the insets to each child that fits system windows and has a behavior, until
                // one consumes them.
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val behavior = (child.layoutParams as ChildLayoutParams).behavior
                    if (child.fitsSystemWindows && behavior != null) {
                        // Each behavior receives what the previous one returned, so the insets are
                        // chained through the children in index order.
                        dispatched = behavior.onApplyWindowInsets(layout, child, dispatched)
                        if (dispatched.impl.isConsumed()) break
                    }
                }
            }
            // Runs whenever the insets changed, even when a behavior consumed them.
            layout.requestLayout()
        }
        return dispatched
    }

    override fun get(): Any? {
        val firebaseApp = (listener as ComponentHolder).app as AppHandle
        return InstanceFactory.create(firebaseApp)
    }

    /**
     * A failed task makes task.result throw, so the failure passes out of the continuation. A null
     * token fails checkNotNull before auth.i is reached.
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.result as TokenResult
        val auth = FirebaseAuth.getInstance(AppHandle.forName(((listener as FirebaseUser) as zzad).c))
        val token = result.token
        Preconditions.checkNotNull(token)
        return auth.i(null, token)
    }

    constructor(fidoApi: FidoApiHandle, options: PublicKeyCredentialCreationOptions) {
        listener = options
    }

    constructor() {
        listener = CopyOnWriteArraySet<Any?>()
    }

    /**
     * SDK 28 and up pass no executor; earlier levels wrap the handler in a HandlerExecutor for
     * BaseSessionCompat.
     */
    constructor(
        camera: CameraCaptureSession,
        handler: Handler
    ) {
        listener = if (Build.VERSION.SDK_INT >= 28) {
            Api28SessionCompat(camera, null)
        } else {
            BaseSessionCompat(camera, HandlerExecutor(handler))
        }
    }
}
