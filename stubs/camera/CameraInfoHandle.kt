// Stand-in for CameraX's CameraInfo (renamed): its id and its camera-state live data (j: removeObservers).
package camera

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

interface CameraInfoHandle {
    class CameraStateData : MutableLiveData<Any?>() {
        fun j(owner: LifecycleOwner) {
            removeObservers(owner)
        }
    }

    fun getCameraId(): String

    fun getCameraState(): CameraStateData?
}
