/*
 * Implements many single-method callback interfaces in one class, with behavior chosen by an
 * integer kind and a single stored value v. Each interface method casts v to the type its branch
 * expects and forwards to it. These methods do different jobs: inserting content committed by an
 * input method, updating margins and positions from window insets, notifying listeners, completing
 * futures, and calling native client objects. A given instance is meant to be used only through
 * the method that matches its kind; a mismatch shows up as a ClassCastException at the cast.
 * Several methods ignore kind and always cast v to one type.
 */
package app.push

import K1.D_2
import K1.e_2
import M0.H0
import android.content.ClipData
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.ListenableFuture
import dev.fluttercommunity.workmanager.BackgroundWorker
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.Deferred
import org.signal.libsignal.hsmenclave.HsmEnclaveClient
import org.signal.libsignal.internal.FilterExceptions
import org.signal.libsignal.messagebackup.OnlineBackupValidator
import org.signal.libsignal.protocol.groups.state.SenderKeyRecord
import org.signal.libsignal.sgxsession.SgxClient
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController

/**
 * Kinds handled by explicit branches: 13 in a; 7 and 8 in c; 0, 1, 3 and 4 in invoke; 16, 17 and
 * 25 in onSuccess; 18, 19 and 22 in q; 9 and 20 in runWithResult. Any other value reaches the else
 * branch of whichever method is called.
 */
class MultiCallback : G1.m_2, M0.v_2, FilterExceptions.ThrowingNativeVoidOperation, H1.t_2<Any?>, p3.i_2,
    OnSuccessListener<Any?>, p0.j_2<Any?>, FilterExceptions.ThrowingLongFunction<Any?>, O.a_2<Any?, Any?> {
    val kind: Int
    val v: Any?

    // Kind 3: only the load data is kept
    constructor(event: L1.b_2, info: a2.A_2, loadData: X1.g_2, error: IOException, flag: Boolean) {
        // Every argument except loadData is dropped, so kind 3's invoke can read only loadData's
        // field a.
        this.kind = 3
        this.v = loadData
    }
    /**
     * The event argument is not stored; only v and kind are kept.
     */
    constructor(event: L1.b_2, v: Any?, kind: Int) {
        this.kind = kind
        this.v = v
    }
    constructor(v: Any?, kind: Int) {
        this.kind = kind
        this.v = v
    }

    /**
     * Both branches pass the time and buffer on unchanged; kind 13 supplies field c of a Q3.u_2,
     * and every other kind that of an E9.f_2.
     */
    override fun a(time: Long, buffer: G1.w_2) {
        when (kind) {
            13 -> {
                i2.b_2.f(time, buffer, (this.v as Q3.u_2).c)
            }
            else -> {
                i2.b_2.g(time, buffer, (this.v as E9.f_2).c)
            }
        }
    }

    /**
     * Ignores kind: v must be an Instant for any instance on which this is called.
     */
    override fun apply(value: Long): Any? {
        return signalnative.SessionRecordLambdas.U(this.v as Instant, value)
    }

    /**
     * Handles content committed by an input method. It returns false only if requesting permission
     * fails; otherwise it returns whether the view accepted everything.
     */
    override fun b(inputContentInfo: tc.c_2, flags: Int, opts: Bundle?): Boolean {
        val view = this.v as p.s_2
        val sdkInt = Build.VERSION.SDK_INT
        var extras: Bundle? = opts
        // On API 25 and above with flag bit 1 set, permission is requested before the content is
        // read, and the content info object is attached to the extras.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (inputContentInfo.b as O0.g_2).d()
            } catch (e_1: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e_1
                )
                return false
            }
            val inputContentInfoParcelable = (inputContentInfo.b as O0.g_2).i() as Parcelable
            // A new Bundle is created or opts is copied, so the caller's opts is never modified
            // when the parcelable is added.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfoParcelable
            )
        }
        val contentInfo = inputContentInfo.b as O0.g_2
        val clipData = ClipData(contentInfo.description, ClipData.Item(contentInfo.b()))
        val contentInfoCompat: M0.c_2
        // API 31 and above use one builder type; older versions fill the compat builder's clip and
        // source fields directly. Both get source value 2.
        if (sdkInt >= 31) {
            contentInfoCompat = tc.c_2(clipData, 2)
        } else {
            val builderCompat = M0.d_2()
            contentInfoCompat = builderCompat
            builderCompat.b = clipData
            builderCompat.c = 2
        }
        contentInfoCompat.c(contentInfo.e())
        contentInfoCompat.setExtras(extras)
        // True exactly when j returns null for the built content; any non-null return makes this
        // false.
        return M0.Y_2.j(view, contentInfoCompat.build()) == null
    }

    override fun c(view: View, insets: H0): H0 {
        when (this.kind) {
            7 -> {
                val controls = this.v as app.ui.player.MediaControlView
                val newInsets = insets.a.h(647)
                // Margins are recomputed only when the inset differs from the stored one, which
                // avoids repeated layout requests. For example, with controls.insets.b = 24 and edgeMargin =
                // 16, topMargin becomes 40.
                if (newInsets != controls.insets) {
                    controls.insets = newInsets
                    val edgeMargin = Q3.f_2.f(8, controls.context)
                    val rowMargin = Q3.f_2.f(12, controls.context)
                    val topButton = controls.muteButton
                    val layoutParams = topButton.layoutParams as FrameLayout.LayoutParams
                    // Right margins add the right inset c to edgeMargin, and the left margin stays
                    // fixed. For example, with insets.c = 0 and edgeMargin = 16, rightMargin is
                    // 16.
                    layoutParams.topMargin = controls.insets.b + edgeMargin
                    layoutParams.rightMargin = controls.insets.c + edgeMargin
                    layoutParams.leftMargin = edgeMargin
                    layoutParams.bottomMargin = edgeMargin
                    topButton.requestLayout()
                    val buttonRow = controls.buttonRow
                    val rowLayoutParams = buttonRow.layoutParams as FrameLayout.LayoutParams
                    // The row sits above the bottom inset: with insets.d = 48 and rowMargin = 24,
                    // bottomMargin is 72.
                    rowLayoutParams.bottomMargin = controls.insets.d + rowMargin
                    rowLayoutParams.rightMargin = controls.insets.c + edgeMargin
                    rowLayoutParams.topMargin = rowMargin
                    rowLayoutParams.leftMargin = rowMargin
                    buttonRow.requestLayout()
                }
                // Returns the constant H0.b rather than the incoming insets, unlike the kind 8 and
                // default branches.
                return H0.b
            }
            8 -> {
                val comment = this.v as N4.s_2
                val newInsets = insets.a.h(647)
                // The same change check as kind 7, with the last value cached in comment.j, so
                // repeated identical insets do no work.
                if (newInsets != comment.j) {
                    comment.j = newInsets
                    val presenter = comment.d
                    if (presenter != null) {
                        val presenterConfig = presenter.a
                        val ppArrow = comment.e
                        // A zero width or height means the view has not been measured, so there is
                        // no position to compute.
                        if (ppArrow != null && ppArrow.visibility == View.VISIBLE && comment.width != 0 && comment.height != 0) {
                            // Offsets come from the presenter config fields i and j scaled against
                            // the view's measured size.
                            val offsetX = Q3.f_2.E(presenterConfig.i, comment.width)
                            val offsetY = Q3.f_2.E(presenterConfig.j, comment.height)
                            val padding = Q3.f_2.f(80, comment.context)
                            val results = Z7.a_2.D(
                                comment.width,
                                comment.height,
                                ppArrow.width,
                                ppArrow.height,
                                offsetX,
                                offsetY,
                                comment.j,
                                padding
                            )
                            // The result map is keyed by presenter.b; when it has no point for
                            // that key, the arrow keeps its current position.
                            val point = results.get(presenter.b) as PointF?
                            if (point != null) {
                                ppArrow.x = point.x
                                ppArrow.y = point.y
                            }
                        }
                    }
                }
                return insets
            }
            else -> {
                // Default branch: two inset queries, for 519 and 64, are merged through D0.b_2.b
                // for each of h and i. If either merged value differs from the stored c or d, both
                // are stored and pushed to every entry, and c() is called on each, going from last
                // to first.
                val statusBarBackground = this.v as P0.g_2
                val entries = statusBarBackground.b
                val e0 = insets.a
                val merged1 = D0.b_2.b(e0.h(519), e0.h(64))
                val merged2 = D0.b_2.b(e0.i(519), e0.i(64))
                if (merged1 != statusBarBackground.c || merged2 != statusBarBackground.d) {
                    statusBarBackground.c = merged1
                    statusBarBackground.d = merged2
                    var index = entries.size - 1
                    while (index >= 0) {
                        val g = entries.get(index) as P0.c_2
                        g.c = merged1
                        g.d = merged2
                        g.c()
                        index--
                    }
                }
                return insets
            }
        }
    }

    /**
     * Applies the stored value to a listener: kinds 0 and 1 call media callbacks, kinds 3 and 4
     * overwrite a listener field, and every other kind adds counters.
     */
    override fun invoke(listener: Any?) {
        when (this.kind) {
            0 -> {
                val source = this.v as D_2
                (listener as D1.M_2).onMediaMetadataChanged(source.a.R0)
            }
            1 -> {
                (listener as D1.M_2).onMetadata(this.v as D1.F_2)
            }
            3 -> {
                val info = this.v as X1.g_2
                val metricsListener = listener as L1.l
                metricsListener.w = info.a
            }
            4 -> {
                (listener as L1.l).o = this.v as D1.I_2
            }
            else -> {
                val counters = this.v as e_2
                val metricsListener = listener as L1.l
                // Adds rather than assigns, so each call accumulates: counters g = 3 and e = 5
                // applied twice raise y by 6 and z by 10.
                metricsListener.y += counters.g
                metricsListener.z += counters.e
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (this.kind) {
            // Kinds 16 and 17 behave identically, invoking v with the result.
            16 -> (this.v as A6.e_2).invoke(result)
            17 -> (this.v as A6.e_2).invoke(result)
            25 -> (this.v as G4.a_2).invoke(result)
            else -> CredentialProviderGetRestoreCredentialController.`$r8$lambda$LBZnVkbW_B8CRzdw0L5Xdm213kE`(
                this.v as Z0.a_2,
                result
            )
        }
    }

    /**
     * Stores the completer where the target object will complete it later and returns a label
     * string; the default branch stores it on the BackgroundWorker and returns null.
     */
    override fun q(complete: p0.i_2<Any?>): Any? {
        when (this.kind) {
            18 -> {
                val self = this.v as U.m_2
                self.p = complete
                return ("SettableFuture hashCode: " + self.hashCode())
            }
            19 -> {
                (this.v as U.o_2).l_2 = complete
                return "SurfaceOutputImpl close future complete"
            }
            22 -> {
                val deferred = this.v as Deferred<*>
                // The completer and Deferred are wrapped in a handler that runs once the Deferred
                // finishes.
                deferred.invokeOnCompletion(I3.G_2(2, complete, deferred))
                return "Deferred.asListenableFuture"
            }
            else -> {
                (this.v as BackgroundWorker).e = complete
                return null
            }
        }
    }

    /**
     * Not an interface method; kinds 9 and default both call initialRequest, on different client
     * types, and kind 20 serializes a sender key record.
     */
    fun runWithResult(): Any? {
        return when (this.kind) {
            9 -> (this.v as HsmEnclaveClient).initialRequest()
            20 -> (this.v as SenderKeyRecord).serialize()
            else -> (this.v as SgxClient).initialRequest()
        }
    }

    /**
     * Ignores kind; the result of invoking v is cast unchecked to ListenableFuture.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return (this.v as G4.a_2).invoke(input) as ListenableFuture<Any?>
    }

    /**
     * Ignores kind: every call closes v as an OnlineBackupValidator.
     */
    override fun run() {
        (this.v as OnlineBackupValidator).close()
    }
}
