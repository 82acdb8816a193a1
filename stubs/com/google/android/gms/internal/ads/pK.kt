// Stand-in for internal.ads.pK, an ads listener under its R8 name: h1() is handed each event.
package com.google.android.gms.internal.ads

interface pK {
    fun h1(event: Any)
}
