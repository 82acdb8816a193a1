// Stand-in for an R8-merged Play ads class (ud_2): built as (worker, listener, error listener, kind) a future callback
// that passes the outcome to the listeners; built as (kind, context, request) the query-info generator, whose j() fails
// as the ads service is not initialized here.
package com.google.android.gms.internal.ads

import android.content.Context
import app.bridge.Worker

class ud_2 : ZB.Callback {
    private val worker: Worker?
    private val listener: We_2?
    private val errorListener: Ve_2?
    private val kind: Int
    private val context: Context?
    private val request: Any?

    constructor(worker: Worker?, listener: We_2, errorListener: Ve_2, kind: Int) {
        this.worker = worker; this.listener = listener; this.errorListener = errorListener; this.kind = kind
        context = null; request = null
    }

    constructor(kind: Int, context: Context, request: Any?) {
        worker = null; listener = null; errorListener = null; this.kind = kind
        this.context = context; this.request = request
    }

    override fun onSuccess(value: Any?) = listener!!.onSuccess(value)

    override fun onFailure(throwable: Throwable) = errorListener!!.onError(throwable)

    fun j(callback: b9.a_2) = callback.onFailure("Internal Error: the Mobile Ads SDK is not initialized.")
}
