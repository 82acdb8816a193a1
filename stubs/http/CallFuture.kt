// Stand-in for Retrofit's CompletableFuture call adapter future (renamed): cancelling it cancels the call.
package http

import java.util.concurrent.CompletableFuture

class CallFuture(private val call: ApiCall) : CompletableFuture<Any?>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}
