// Stand-in for the VideoEncoderSession's future resolvers (R8-merged, renamed): kind 0 keeps the release completer, kind 1 the ready one.
package recording

import camerautil.CameraUtil
import futures.PendingFuture
import video.EncoderSession

class SessionResolver(private val session: EncoderSession, private val kind: Int) : CameraUtil.Resolver {
    override fun attachCompleter(completer: PendingFuture): Any? {
        if (kind == 0) session.releaseCompleter = completer else session.readyCompleter = completer
        return "VideoEncoderSession $kind"
    }
}
