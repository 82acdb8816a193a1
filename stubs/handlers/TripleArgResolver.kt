// Stand-in for the VideoEncoderSession's configure resolver (R8-merged, renamed; kind 17): keeps the config and the
// completer the encoder is delivered to.
package handlers

import camerautil.CameraUtil
import encoder.EncoderConfig
import futures.PendingFuture
import surface.SurfaceRequestState
import video.EncoderSession

class TripleArgResolver(
    private val session: EncoderSession,
    private val request: SurfaceRequestState,
    private val config: EncoderConfig,
    private val kind: Int,
) : CameraUtil.Resolver {
    override fun attachCompleter(completer: PendingFuture): Any? {
        session.encoderConfig = config
        session.configureCompleter = completer
        return "configure"
    }
}
