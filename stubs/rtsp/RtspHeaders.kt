// Stand-in for rtsp.RtspHeaders, media3's RTSP headers (renamed): values by standard header name.
package rtsp

import app.dispatch4.HeadersBuilder

class RtspHeaders(builder: HeadersBuilder) {
    @JvmField val namesAndValues = NamesAndValues(builder.build())

    /** The first value of a header, or null. */
    fun get(name: String): String? = namesAndValues.get(standardName(name)).firstOrNull()

    class NamesAndValues(@JvmField val map: Map<String, List<String>>) {
        fun get(name: String): List<String> = map[name] ?: emptyList()
    }

    companion object {
        private val STANDARD = listOf(
            "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection", "Content-Base",
            "Content-Encoding", "Content-Language", "Content-Length", "Content-Location", "Content-Type", "CSeq", "Date",
            "Expires", "Location", "Proxy-Authenticate", "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval",
            "Scale", "Session", "Speed", "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
        )

        /** The standard spelling of a header name (names are case-insensitive); other names as given. */
        @JvmStatic fun standardName(name: String): String = STANDARD.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
    }
}
