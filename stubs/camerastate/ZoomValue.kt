// Stand-in for camerastate.ZoomValue, CameraX's immutable ZoomState (renamed): a copy of a holder's ratio.
package camerastate

import cameracontrol.ZoomStateHolder

class ZoomValue(@JvmField val zoomRatio: Float) {
    companion object {
        @JvmStatic
        fun from(holder: ZoomStateHolder): ZoomValue = ZoomValue(holder.zoomRatio)
    }
}
