// Stand-in for rtsp.SessionDescriptionParser, media3's SDP parser (renamed): the "x=value" lines by type, in order.
package rtsp

import parsing.ParserException

object SessionDescriptionParser {
    class SessionDescription(@JvmField val fields: List<Pair<Char, String>>) {
        fun values(type: Char): List<String> = fields.filter { it.first == type }.map { it.second }
    }

    @JvmStatic
    fun parse(sdp: String): SessionDescription = SessionDescription(sdp.split("\r\n", "\n").filter { it.isNotEmpty() }.map { line ->
        if (line.length < 2 || line[1] != '=') throw ParserException.createForMalformed("Malformed SDP line: $line", null)
        line[0] to line.substring(2)
    })
}
