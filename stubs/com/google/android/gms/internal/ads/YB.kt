// Stand-in for internal.ads.YB, an ads future callback under its R8 name: the result or the failure.
package com.google.android.gms.internal.ads

interface YB {
    fun p(th: Throwable)

    fun zzb(result: Any?)
}
