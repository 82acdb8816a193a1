package app.dispatch3

import com.google.android.gms.internal.ads.k9_2

/** The ads SDK's flag values: each flag reads as its set value, else its default. */
class JsonMerger {
    class Flags {
        private val values = HashMap<String, Any>()

        fun read(flag: k9_2): Any = synchronized(values) { values[flag.key] ?: flag.defaultValue }

        fun get(flag: k9_2): Any = read(flag)
    }

    @JvmField
    val flags = Flags()

    companion object {
        @JvmField
        val instance = JsonMerger()

        @JvmField
        val config = instance
    }
}
