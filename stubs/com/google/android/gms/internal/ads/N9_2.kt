// Stand-in for internal.ads.N9_2, an ads flag group under its R8 name: j (background query-info generation), off.
package com.google.android.gms.internal.ads

class N9_2 {
    companion object {
        @JvmField val j = AdsFlag(false)
    }
}
