// Stand-in for camera.CameraInfoWrapper, CameraX's CameraCharacteristicsCompat (renamed): reads the characteristics.
package camera

import android.hardware.camera2.CameraCharacteristics

class CameraInfoWrapper(private val characteristics: CameraCharacteristics) {
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
