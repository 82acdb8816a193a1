// Stand-in for the Play ads settable future (R8 name): a() adds a listener, c() fails it.
package com.google.android.gms.internal.ads

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

class Ue_2 : CompletableFuture<Any?>() {
    fun a(listener: Runnable, executor: Executor) {
        whenComplete { _, _ -> executor.execute(listener) }
    }

    fun c(throwable: Throwable): Boolean = completeExceptionally(throwable)
}
