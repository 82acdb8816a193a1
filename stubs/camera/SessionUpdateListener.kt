// Stand-in for a renamed CameraX capture result listener: completes the completer once a result of its session update (or a later one) arrives.
package camera

import future.Completer

class SessionUpdateListener(private val control: CaptureControl, private val sessionId: Long, private val completer: Completer) {
    /** Called with the session update id a capture result carries. */
    fun onCaptureResult(resultSessionId: Long): Boolean {
        if (resultSessionId < sessionId) return false
        completer.set(null)
        control.cameraControl.removeCaptureResultListener(this)
        return true
    }
}
