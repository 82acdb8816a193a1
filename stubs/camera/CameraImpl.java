// Stand-in for camera.CameraImpl, the renamed CameraX Camera2CameraImpl: its state, the sessions being
// released, the open camera device and its debug log.
package camera;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import java.util.LinkedHashSet;
import java.util.Set;

public class CameraImpl {
    public final Set<Object> releasedSessions = new LinkedHashSet<>();
    public CameraStates.State state = CameraStates.State.INITIALIZED;
    public int errorCode;
    public CameraDevice cameraDevice;

    public void debugLog(String message, Throwable throwable) {
        Log.d("Camera2CameraImpl", message, throwable);
    }
}
