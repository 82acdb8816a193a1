// Stand-in for an R8-merged Play ads class (ud_2): built as (worker, listener, error listener, kind) a future callback
// that passes the outcome to the listeners; built as (kind, context, request) the query-info generator, whose j() fails
// as the ads service is not initialized here.
package com.google.android.gms.internal.ads

import android.content.Context
import app.bridge.Worker

class ud_2 : YB {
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

    override fun zzb(result: Any?) = listener!!.onSuccess(result)

    override fun p(th: Throwable) = errorListener!!.onError(th)

    fun j(callback: b9.a_2) = callback.onFailure("Internal Error: the Mobile Ads SDK is not initialized.")
}
