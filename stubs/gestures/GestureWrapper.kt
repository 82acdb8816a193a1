// Stand-in for Datadog RUM's gesture detector wrapper (renamed): a GestureDetector over the tracker.
package gestures

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import touch.TouchTracker

class GestureWrapper(context: Context?, tracker: TouchTracker?) {
    @JvmField
    val detector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            tracker?.downX = e.x
            tracker?.downY = e.y
            return false
        }
    })
}
