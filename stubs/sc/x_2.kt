// Stand-in for sc.x_2, the (R8-named) builder of sc.A_2: b the message being built, j() returns it.
package sc

class x_2(@JvmField val b: Any) {
    private val metric: A_2 get() = b as A_2

    fun r(name: String?) { metric.name = name }

    fun o(clientStartTimeUs: Long) { metric.clientStartTimeUs = clientStartTimeUs }

    fun q(durationUs: Long) { metric.durationUs = durationUs }

    fun n(count: Long, name: String) { metric.counters[name] = count }

    fun m(subtrace: A_2) { metric.subtraces.add(subtrace) }

    /** Makes the message writable before a direct change (nothing to copy here). */
    fun l() {}

    fun j(): Any = b
}
