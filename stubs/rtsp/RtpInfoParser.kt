// Stand-in for rtsp.RtpInfoParser, media3's RTP-Info header parser (renamed): each track's URI, sequence and RTP time.
package rtsp

import android.net.Uri
import parsing.ParserException

object RtpInfoParser {
    class TrackTiming(@JvmField val uri: Uri, @JvmField val sequenceNumber: Int, @JvmField val rtpTimestamp: Long)

    @JvmStatic
    fun parse(sessionUri: Uri, value: String): List<TrackTiming> = value.split(',').map { entry ->
        val attrs = entry.split(';').associate { it.trim().substringBefore('=') to it.trim().substringAfter('=', "") }
        /**
         * Unknown attributes are ignored and seq and rtptime may both be missing here, whereas
         * media3 throws for either.
         */
        val url = attrs["url"] ?: throw ParserException.createForMalformed(entry, null)
        val uri = Uri.parse(url).let { if (it.isAbsolute) it else Uri.withAppendedPath(sessionUri, url) }
        try {
            TrackTiming(uri, attrs["seq"]?.toInt() ?: -1, attrs["rtptime"]?.toLong() ?: -1L)
        } catch (e: NumberFormatException) {
            throw ParserException.createForMalformed(entry, e)
        }
    }
}
