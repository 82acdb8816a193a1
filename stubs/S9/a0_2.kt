// Stand-in for S9.a0_2, the measurement service's stored values (R8 name): x the deep link, y its time.
package S9

class a0_2 {
    class StringValue {
        @Volatile private var value: String? = null
        fun j(v: String?) { value = v }
        fun get(): String? = value
    }

    class LongValue {
        @Volatile private var value = 0L
        fun f(v: Long) { value = v }
        fun e(): Long = value
    }

    @JvmField val x = StringValue()
    @JvmField val y = LongValue()
}
