// Stand-in for CameraX's default VideoEncoderConfig supplier and mime resolver (renamed): a config with no profile;
// the mime type and profile the recording spec asks for.
package encoderconfig

import android.util.Size
import camera.InputTimebase
import recording.RecordingSpec
import suppliers.ConfigSupplier

class DefaultConfigSupplier(
    private val mimeType: String,
    private val inputTimebase: InputTimebase,
    private val videoSettings: RecordingSpec.VideoSettings,
    private val resolution: Size,
    private val session: Any?,
    private val expectedFrameRate: Int,
) {
    fun get(): Any = ConfigSupplier(mimeType, inputTimebase, videoSettings, resolution, -1, session, expectedFrameRate, 0).get()
}

object VideoMimeResolver {
    class MimeInfo(@JvmField val mimeType: String, @JvmField val profile: Int?)

    @JvmStatic
    fun resolve(session: Any?, spec: RecordingSpec, capabilities: Any?): MimeInfo = MimeInfo(spec.mimeType, spec.profile)
}
