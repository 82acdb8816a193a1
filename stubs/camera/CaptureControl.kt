// Stand-in for a renamed CameraX capture control (torch/flash): its camera control, the listener waiting for the session update, whether it is enabled and whether the camera is active.
package camera

class CaptureControl(@JvmField val cameraControl: CameraControl) {
    @JvmField var resultListener: SessionUpdateListener? = null
    @JvmField var enabled = false
    @JvmField var active = false

    /** The camera's capture result listeners; each session config update gets the next id. */
    class CameraControl {
        @JvmField val listeners = java.util.concurrent.CopyOnWriteArraySet<SessionUpdateListener>()
        private var sessionId = 0L

        fun removeCaptureResultListener(listener: SessionUpdateListener?) {
            listeners.remove(listener)
        }

        fun addCaptureResultListener(listener: SessionUpdateListener) {
            listeners.add(listener)
        }

        fun updateSessionConfig(): Long = ++sessionId
    }
}
