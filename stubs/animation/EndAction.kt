// Stand-in for animation.EndAction, a merged animation end runnable (renamed): runs the placement callback.
package animation

import app.ui.player.PlacementCallback

class EndAction(@JvmField val callback: PlacementCallback, @JvmField val kind: Int) : Runnable {
    override fun run() {
        callback.invoke()
    }
}
