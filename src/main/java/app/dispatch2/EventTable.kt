/*
 * Forwards every capture callback the camera delivers to the wrapped listener by posting the call
 * to the executor, so the listener runs on the executor's thread rather than the camera's callback
 * thread. Each of the seven overrides hands its arguments on unchanged inside one posted task, and
 * the class keeps no state between events. The order in which the listener sees events is the
 * order the executor runs its tasks; only a serial executor keeps, for example, a capture's start
 * ahead of its completion.
 */
package app.dispatch2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface
import java.util.concurrent.Executor

/** A capture callback that passes each capture event to the listener on the given executor. */
class EventTable(private val executor: Executor, private val listener: CameraCaptureSession.CaptureCallback) :
    CameraCaptureSession.CaptureCallback() {
    /**
     * The task captures the session, request and result, so they stay reachable until the executor
     * has run it.
     */
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        executor.execute { listener.onCaptureCompleted(session, request, result) }
    }

    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) {
        executor.execute { listener.onCaptureSequenceCompleted(session, sequenceId, frameNumber) }
    }

    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) {
        executor.execute { listener.onCaptureSequenceAborted(session, sequenceId) }
    }

    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
        executor.execute { listener.onCaptureStarted(session, request, timestamp, frameNumber) }
    }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        executor.execute { listener.onCaptureProgressed(session, request, partialResult) }
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        executor.execute { listener.onCaptureFailed(session, request, failure) }
    }

    /**
     * The lost buffer's target surface is passed through as is; whether it is still valid when the
     * listener runs depends on how long the executor takes.
     */
    override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) {
        executor.execute { listener.onCaptureBufferLost(session, request, target, frameNumber) }
    }
}
