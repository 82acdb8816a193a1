// Stand-in for internal.ads.va_2, the native ad view's remote delegate under its R8 name.
package com.google.android.gms.internal.ads

import android.os.RemoteException

interface va_2 {
    @Throws(RemoteException::class)
    fun H1(scaleType: v9.b_2)
}
