// Stand-in for camera.CaptureCallbackWrapper, CameraX's executor-bound capture callback (renamed): holds the wrapped callback.
package camera

import android.hardware.camera2.CameraCaptureSession

class CaptureCallbackWrapper(@JvmField val callback: CameraCaptureSession.CaptureCallback)
