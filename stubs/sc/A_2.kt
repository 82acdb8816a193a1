// Stand-in for sc.A_2, Firebase Performance's (R8-named) TraceMetric message: name, start, duration, counters,
// subtraces, custom attributes and sessions; L() starts a builder, w() its attributes, y() adds sessions.
package sc

class A_2 {
    @JvmField var name: String? = null
    @JvmField var clientStartTimeUs: Long = 0
    @JvmField var durationUs: Long = 0
    @JvmField val counters: MutableMap<String, Long> = LinkedHashMap()
    @JvmField val subtraces: MutableList<A_2> = ArrayList()
    @JvmField val customAttributes: MutableMap<String, String> = LinkedHashMap()
    @JvmField val perfSessions: MutableList<w_2> = ArrayList()

    companion object {
        @JvmStatic
        fun L(): x_2 = x_2(A_2())

        @JvmStatic
        fun w(metric: A_2): MutableMap<String, String> = metric.customAttributes

        @JvmStatic
        fun y(metric: A_2, sessions: List<w_2>) {
            metric.perfSessions.addAll(sessions)
        }
    }
}
