// Stand-in for CameraX's no-op camera state callback (renamed): ignores every state.
package camera

import android.hardware.camera2.CameraDevice

class NoOpStateCallback : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {}
    override fun onDisconnected(camera: CameraDevice) {}
    override fun onError(camera: CameraDevice, error: Int) {}
}
