// Stand-in for app.dispatch3.FlagRegistry, the ads SDK flag registry under another renamed name: its flags
// are the ads settings' flags.
package app.dispatch3

import app.adsconfig.AdsSettings

class FlagRegistry {
    @JvmField val flags: AdsSettings.Flags = AdsSettings.INSTANCE.flags

    companion object {
        @JvmField val INSTANCE = FlagRegistry()

        @JvmStatic
        val instance: FlagRegistry get() = INSTANCE
    }
}
