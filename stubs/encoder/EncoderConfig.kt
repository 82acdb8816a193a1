// Stand-in for CameraX's VideoEncoderConfig and DataSpace (renamed): the values a video encoder is set up with.
package encoder

import android.util.Size
import camera.InputTimebase

data class DataSpace(@JvmField val standard: Int, @JvmField val transfer: Int, @JvmField val range: Int) {
    companion object {
        @JvmField val UNSPECIFIED = DataSpace(0, 0, 0)
        @JvmField val STANDARD = DataSpace(1, 3, 2)
    }
}

class EncoderConfig(
    @JvmField val mimeType: String,
    @JvmField val profile: Int,
    @JvmField val inputTimebase: InputTimebase,
    @JvmField val resolution: Size,
    @JvmField val colorFormat: Int,
    @JvmField val dataSpace: DataSpace,
    @JvmField val frameRate: Int,
    @JvmField val captureFrameRate: Int,
    @JvmField val iFrameInterval: Int,
    @JvmField val bitrate: Int,
)
