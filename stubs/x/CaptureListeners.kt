// Stand-in for CameraX's Camera2CameraControl capture-result listeners (renamed): a(listener) adds one, remove()
// drops it; each capture result goes to the listeners on the executor c.
package x

import android.hardware.camera2.TotalCaptureResult
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

class CaptureListeners(@JvmField val c: Executor) {
    private val listeners = CopyOnWriteArraySet<M_2>()

    fun a(listener: M_2) {
        listeners.add(listener)
    }

    fun remove(listener: M_2) {
        listeners.remove(listener)
    }

    fun onCaptureResult(result: TotalCaptureResult) = c.execute { listeners.forEach { it.onCaptureResult(result) } }
}
