package app.dispatch4

import rtsp.RtspHeaders

/** Collects RTSP headers under their standard names: from "Name: value" lines, or a request's CSeq, User-Agent and Session. */
class HeadersBuilder(@JvmField val kind: Int) {
    private val values = LinkedHashMap<String, MutableList<String>>()

    constructor(cseq: Int, userAgent: String?, sessionId: String?) : this(0) {
        add("CSeq", cseq.toString())
        if (userAgent != null) add("User-Agent", userAgent)
        if (sessionId != null) add("Session", sessionId)
    }

    fun add(name: String, value: String): HeadersBuilder = apply {
        values.getOrPut(RtspHeaders.standardName(name.trim())) { ArrayList() }.add(value.trim())
    }

    /** Each line is "name: value"; a line without a colon is skipped. */
    fun addAll(lines: List<String>): HeadersBuilder = apply {
        for (line in lines) {
            val colon = line.indexOf(':')
            if (colon > 0) add(line.substring(0, colon), line.substring(colon + 1))
        }
    }

    fun build(): Map<String, List<String>> = values.mapValues { it.value.toList() }
}
