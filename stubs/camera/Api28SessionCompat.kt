// Stand-in for camera.Api28SessionCompat, CameraX's CameraCaptureSessionCompat for API 28+ (renamed): the session.
package camera

import android.hardware.camera2.CameraCaptureSession

class Api28SessionCompat(@JvmField val session: CameraCaptureSession, @JvmField val extra: Any?)
