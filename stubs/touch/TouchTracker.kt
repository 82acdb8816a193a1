// Stand-in for Datadog RUM's gesture listener (renamed): the window it watches, the pending tap action and target, the down point, and the views under a point.
package touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import java.lang.ref.WeakReference

class TouchTracker(window: Window?, @JvmField val sdkCore: Any?) {
    @JvmField
    val window: WeakReference<Window> = WeakReference(window)
    @JvmField
    var pendingAction: Any? = null
    @JvmField
    var pendingTarget: View? = null
    @JvmField
    var downX: Float = 0f
    @JvmField
    var downY: Float = 0f
    @JvmField
    val targetRefs: MutableList<WeakReference<View>> = ArrayList()
    val taps = ArrayList<View>()

    /** The deepest visible clickable view at (x, y) below root. */
    fun findTarget(root: View, x: Float, y: Float, scrollable: Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        if (x < location[0] || y < location[1] || x > location[0] + root.width || y > location[1] + root.height) return null
        if (root is ViewGroup) {
            for (i in root.childCount - 1 downTo 0) {
                findTarget(root.getChildAt(i), x, y, scrollable)?.let { return it }
            }
        }
        return if (root.isClickable) root else null
    }

    fun onTap(target: View, x: Float, y: Float) {
        taps.add(target)
    }

    fun collectAttributes(target: View, event: MotionEvent): Map<String, Any?> =
        mapOf("action.target.classname" to target.javaClass.name, "x" to event.x, "y" to event.y)
}
