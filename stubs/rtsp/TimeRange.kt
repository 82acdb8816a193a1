// Stand-in for rtsp.TimeRange, media3's RTSP "npt" range (renamed): start and end in ms (end unset when open).
package rtsp

import parsing.ParserException

class TimeRange(@JvmField val startTimeMs: Long, @JvmField val endTimeMs: Long) {
    companion object {
        @JvmField val DEFAULT = TimeRange(0, -9223372036854775807L)

        @JvmStatic
        fun parse(value: String): TimeRange {
            val m = Regex("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?").find(value)
                ?: throw ParserException.createForMalformed(value, null)
            val start = if (m.groupValues[1] == "now") 0L else (m.groupValues[1].toDouble() * 1000).toLong()
            val end = m.groupValues[2].takeIf { it.isNotEmpty() }?.let { (it.toDouble() * 1000).toLong() } ?: -9223372036854775807L
            if (end != -9223372036854775807L && end < start) throw ParserException.createForMalformed(value, null)
            return TimeRange(start, end)
        }
    }
}
