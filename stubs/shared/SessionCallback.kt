// Stand-in for the Recorder's encoder-session callback (R8-merged, renamed; kind 24): tells the recorder the session is
// configured, or keeps the failure.
package shared

import futures.FutureCallback
import recording.RecorderCallback
import video.EncoderSession

class SessionCallback(
    private val kind: Int,
    private val recorderCallback: RecorderCallback,
    private val session: EncoderSession,
    private val flag: Boolean,
) : FutureCallback {
    override fun onSuccess(result: Any?) {
        recorderCallback.recorder.configuredSession = session
    }

    override fun onFailure(exception: Throwable) {
        session.error = exception
    }
}
