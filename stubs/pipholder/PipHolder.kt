// Stand-in for pipholder.PipHolder, CleverTap's renamed picture-in-picture holder: host, view and controller.
package pipholder

import app.ui.player.PipView
import pipcontrol.PipController
import piphost.InAppHost

class PipHolder(@JvmField val host: InAppHost) {
    @JvmField
    var pipView: PipView? = null

    @JvmField
    var pipController: PipController? = null
}
