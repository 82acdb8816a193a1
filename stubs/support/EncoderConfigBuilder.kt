// Stand-in for VideoEncoderConfig.Builder (renamed): every value must be set before build().
package support

import android.util.Size
import camera.InputTimebase
import encoder.DataSpace
import encoder.EncoderConfig

/**
 * A missing value throws NullPointerException here, where AutoValue's build throws
 * IllegalStateException.
 */
class EncoderConfigBuilder {
    @JvmField var mimeType: String? = null
    @JvmField var profile: Int? = null
    @JvmField var inputTimebase: InputTimebase? = null
    @JvmField var resolution: Size? = null
    @JvmField var colorFormat: Int? = null
    @JvmField var dataSpace: DataSpace? = null
    @JvmField var frameRate: Int? = null
    @JvmField var captureFrameRate: Int? = null
    @JvmField var iFrameInterval: Int? = null
    @JvmField var bitrate: Int? = null

    fun build(): EncoderConfig = EncoderConfig(
        mimeType!!, profile!!, inputTimebase!!, resolution!!, colorFormat!!, dataSpace!!, frameRate!!,
        captureFrameRate!!, iFrameInterval!!, bitrate!!,
    )
}
