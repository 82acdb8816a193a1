// Stand-in for CameraX's VideoEncoderConfig suppliers (R8-merged, renamed; kind unused): a surface-input config from
// the mime type, profile, timebase, the video settings' bitrate, resolution and the expected frame rate.
package suppliers

import android.media.MediaCodecInfo
import android.util.Size
import camera.InputTimebase
import encoder.DataSpace
import encoder.EncoderConfig
import recording.RecordingSpec

class ConfigSupplier(
    private val mimeType: String,
    private val inputTimebase: InputTimebase,
    private val videoSettings: RecordingSpec.VideoSettings,
    private val resolution: Size,
    private val profile: Int,
    private val session: Any?,
    private val expectedFrameRate: Int,
    private val kind: Int,
) {
    fun get(): Any = EncoderConfig(
        mimeType, profile, inputTimebase, resolution, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
        DataSpace.UNSPECIFIED, expectedFrameRate, expectedFrameRate, 1, videoSettings.bitrate,
    )
}
