// Stand-in for S9.B_2, the measurement service's config keys (R8 name): i0 the deep-link session timeout.
package S9

object B_2 {
    class Key(@JvmField val name: String, @JvmField val defaultValue: Long)

    @JvmField val i0 = Key("measurement.session.deep_link_timeout", 30 * 60 * 1000L)
}
