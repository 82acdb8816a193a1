// Stand-in for audioconfig.AudioConfigUtil, renamed CameraX audio-config helpers: the source and format a
// spec asks for, and the capture and encode sample rates for a target rate within the spec's range.
package audioconfig

import android.util.Range
import android.util.Rational
import audio.AudioSpec

object AudioConfigUtil {
    class SampleRates(@JvmField val captureRate: Int, @JvmField val encodeRate: Int)

    @JvmStatic
    fun resolveSource(spec: AudioSpec): Int = spec.source

    @JvmStatic
    fun resolveSourceFormat(spec: AudioSpec): Int = spec.sourceFormat

    /** The capture rate is the target clamped to the range; the encode rate is it scaled by [captureToEncode]. */
    @JvmStatic
    fun resolveSampleRates(range: Range<Int>, target: Int, channelCount: Int, source: Int, captureToEncode: Rational): SampleRates {
        val capture = range.clamp(target)
        val encode = if (captureToEncode.numerator == 0) capture
            else (capture.toLong() * captureToEncode.denominator / captureToEncode.numerator).toInt()
        return SampleRates(capture, encode)
    }
}
