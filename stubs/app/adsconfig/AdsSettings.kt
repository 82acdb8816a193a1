// Stand-in for app.adsconfig.AdsSettings, the renamed ads SDK settings holder: its flags answer a flag's
// value, the override set for its key or else the flag's default.
package app.adsconfig

import com.google.android.gms.internal.ads.k9_2

class AdsSettings {
    class Flags {
        private val overrides = HashMap<String, Any>()

        fun get(flag: k9_2): Any = synchronized(overrides) { overrides[flag.key] } ?: flag.defaultValue
    }

    val flags = Flags()

    companion object {
        @JvmField val INSTANCE = AdsSettings()
    }
}
