// Stand-in for the Play ads error listener (R8 name): told the failure.
package com.google.android.gms.internal.ads

fun interface Ve_2 {
    fun onError(throwable: Throwable)
}
