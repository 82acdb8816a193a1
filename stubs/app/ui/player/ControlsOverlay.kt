// Stand-in for app.ui.player.ControlsOverlay, CleverTap's in-app media controls overlay (renamed): an interaction
// shows it and hides it again after a delay; a tap on the background shows a hidden overlay or hides a shown one.
package app.ui.player

import android.content.Context
import android.widget.FrameLayout

class ControlsOverlay(context: Context) : FrameLayout(context) {
    private val hide = Runnable { alpha = 0f }

    fun onInteraction() {
        alpha = 1f
        removeCallbacks(hide)
        postDelayed(hide, HIDE_DELAY_MS)
    }

    companion object {
        const val HIDE_DELAY_MS = 3000L

        @JvmStatic
        fun handleTap(overlay: ControlsOverlay) {
            if (overlay.alpha == 0f) {
                overlay.onInteraction()
            } else {
                overlay.removeCallbacks(overlay.hide)
                overlay.alpha = 0f
            }
        }
    }
}
