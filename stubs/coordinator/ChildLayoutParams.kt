// Stand-in for coordinator.ChildLayoutParams, CoordinatorLayout's LayoutParams (renamed): the child's behavior.
package coordinator

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ChildLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField var behavior: CoordinatorLayout.Behavior<View>? = null
}
