// Stand-in for app.ui.player.OverlayHost, CleverTap's in-app overlay container (renamed): its edge spacing, the
// layout listener it waits on, and the transition set for each placement.
package app.ui.player

import android.content.Context
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import model.TransitionSpec
import placement.PlacementConfig
import spacing.EdgeSpacing

open class OverlayHost(context: Context) : FrameLayout(context) {
    @JvmField
    var pendingLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @JvmField
    var edgeSpacing: EdgeSpacing = EdgeSpacing.DEFAULT

    @JvmField
    val transitions = HashMap<Any?, TransitionSpec>()

    fun transitionFor(config: PlacementConfig): TransitionSpec = transitions[config.position] ?: TransitionSpec.NONE
}
