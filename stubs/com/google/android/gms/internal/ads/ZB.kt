// Stand-in for the Play ads future-callback runnable (R8 name): tells the callback the future's outcome.
package com.google.android.gms.internal.ads

import java.util.concurrent.ExecutionException

class ZB(private val kind: Int, private val future: Ue_2, private val callback: YB) : Runnable {
    override fun run() {
        try {
            callback.zzb(future.get())
        } catch (e: ExecutionException) {
            callback.p(e.cause ?: e)
        }
    }
}
