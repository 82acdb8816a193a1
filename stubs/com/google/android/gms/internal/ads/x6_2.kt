// Stand-in for an R8-merged Play ads future callback (x6_2), built as (worker, kind): ignores success, reports a failure.
package com.google.android.gms.internal.ads

import app.bridge.Worker

class x6_2(private val worker: Worker, private val kind: Int) : YB {
    override fun zzb(result: Any?) {}

    override fun p(th: Throwable) {
        worker.repeatedCallback("AdsCallback", th)
    }
}
