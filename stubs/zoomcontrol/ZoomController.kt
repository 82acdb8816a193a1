// Stand-in for zoomcontrol.ZoomController, CameraX's ZoomControl (renamed): whether the camera is active, its zoom
// state, backend and control host; the last posted zoom state.
package zoomcontrol

import camerastate.ZoomValue

class ZoomController(
    @JvmField val zoomState: Any,
    @JvmField val zoomBackend: Any,
    @JvmField val controlHost: Any,
) {
    @JvmField var cameraActive = false
    @JvmField var postedZoomState: ZoomValue? = null

    fun postZoomState(value: ZoomValue) {
        postedZoomState = value
    }
}
