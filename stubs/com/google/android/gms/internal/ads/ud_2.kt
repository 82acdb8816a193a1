// Stand-in for an R8-merged Play ads future callback (ud_2), built as (worker, listener, error listener, kind): passes the outcome to the listeners.
package com.google.android.gms.internal.ads

import app.bridge.Worker

class ud_2(private val worker: Worker?, private val listener: We_2, private val errorListener: Ve_2, private val kind: Int) : ZB.Callback {
    override fun onSuccess(value: Any?) = listener.onSuccess(value)

    override fun onFailure(throwable: Throwable) = errorListener.onError(throwable)
}
