// Stand-in for sessions.BaseSessionCompat, CameraX's CameraCaptureSessionCompat base (renamed): the session and the
// executor its callbacks run on.
package sessions

import android.hardware.camera2.CameraCaptureSession
import java.util.concurrent.Executor

class BaseSessionCompat(@JvmField val session: CameraCaptureSession, @JvmField val executor: Executor)
