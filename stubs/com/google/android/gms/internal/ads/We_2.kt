// Stand-in for the Play ads success listener (R8 name): told the value.
package com.google.android.gms.internal.ads

fun interface We_2 {
    fun onSuccess(value: Any?)
}
