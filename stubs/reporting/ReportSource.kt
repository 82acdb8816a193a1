// Stand-in for reporting.ReportSource, an analytics event source (renamed): its host's event logger.
package reporting

class ReportSource(private val host: Host) {
    fun getHost(): Host = host

    class Host(@JvmField val logger: EventLog)

    /** Keeps each logged event (name, parameters string, parameters). */
    class EventLog {
        @JvmField val logged: MutableList<Triple<String?, String?, Map<*, *>?>> = ArrayList()
        @Synchronized fun log(name: String?, params: String?, values: Map<*, *>?) { logged.add(Triple(name, params, values)) }
    }
}
