package app.dispatch2

import android.content.Context
import android.util.Log
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Shared state of several SDK callbacks: the bottom sheet whose insets are applied (and whether gesture insets
 * count), and the requests still pending.
 */
class SdkConstants(@JvmField val behavior: BottomSheetBehavior<*>?, @JvmField val gestureInsetsEnabled: Boolean) {
    @JvmField
    val pendingRequests: MutableList<Any?> = ArrayList()

    companion object {
        /** A failed task is logged; the caller has already failed its completion source. */
        @JvmStatic
        fun handleFailure(context: Context) {
            Log.w("SdkConstants", "Task failed in ${context.packageName}")
        }
    }
}
