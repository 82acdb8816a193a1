// Stand-in for N8.r_2, the ads SDK's client singleton (R8 name): e.c its flags, read as AdsSettings answers them.
package N8

import app.adsconfig.AdsSettings
import com.google.android.gms.internal.ads.k9_2

class r_2 {
    class Flags {
        fun a(flag: k9_2): Any = AdsSettings.INSTANCE.flags.get(flag)
    }

    @JvmField val c = Flags()

    companion object {
        @JvmField val e = r_2()
    }
}
