// Stand-in for cameracontrol.ZoomStateHolder, CameraX's ZoomStateImpl (renamed): the current zoom ratio.
package cameracontrol

class ZoomStateHolder(@JvmField var zoomRatio: Float) {
    fun updateZoomRatio(ratio: Float) {
        zoomRatio = ratio
    }
}
