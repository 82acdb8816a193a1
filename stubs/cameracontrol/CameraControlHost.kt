// Stand-in for cameracontrol.CameraControlHost, CameraX's Camera2CameraControlImpl (renamed): the camera's
// characteristics, its capture-result listeners, zoom control and session-config updates (each update gets the next id).
package cameracontrol

import android.hardware.camera2.CameraCharacteristics

class CameraControlHost(@JvmField val zoomControl: ZoomControl, @JvmField val characteristics: Characteristics) {
    class ZoomControl(@JvmField val zoomImpl: ZoomBackend)

    /** The camera's characteristics, by key. */
    class Characteristics(private val values: Map<CameraCharacteristics.Key<*>, Any?>) {
        fun <T> get(key: CameraCharacteristics.Key<T>): T? {
            @Suppress("UNCHECKED_CAST")
            return values[key] as T?
        }
    }

    @JvmField
    val captureResultListeners = ArrayList<Any?>()

    @JvmField
    var sessionUpdateId = 0L

    @JvmField
    var supportedAfModes: IntArray = intArrayOf()

    fun addCaptureResultListener(listener: Any?) {
        synchronized(captureResultListeners) { captureResultListeners.add(listener) }
    }

    fun removeCaptureResultListener(listener: Any?) {
        synchronized(captureResultListeners) { captureResultListeners.remove(listener) }
    }

    fun updateSessionConfigSynchronous(): Long = ++sessionUpdateId

    /** The mode itself when the camera supports it, else auto (1) when supported, else off (0). */
    fun getSupportedAfMode(mode: Int): Int = when {
        supportedAfModes.contains(mode) -> mode
        supportedAfModes.contains(1) -> 1
        else -> 0
    }
}
