// Stand-in for cameracontrol.ZoomBackend, CameraX's ZoomControl.ZoomImpl (renamed).
package cameracontrol

import android.graphics.Rect
import futures.FutureCompleter

interface ZoomBackend {
    fun getCropSensorRegion(): Rect

    fun setZoomRatio(ratio: Float, completer: FutureCompleter<Any?>)
}
