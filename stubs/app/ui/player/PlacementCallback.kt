// Stand-in for app.ui.player.PlacementCallback, CleverTap's merged placement lambda (renamed): kind 1 marks the
// placement shown once its transition ends, any other kind marks it hidden.
package app.ui.player

import callbacks.Invokable
import placement.PlacementConfig

class PlacementCallback(@JvmField val config: PlacementConfig, @JvmField val kind: Int) : Invokable {
    override fun invoke(): Any? {
        config.shown = kind == 1
        return Unit
    }
}
