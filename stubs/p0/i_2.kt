// Stand-in for p0.i_2, the R8 name of androidx.concurrent's CallbackToFutureAdapter.Completer: the outcome set
// (b and d are set and setException under their R8 names), which also completes its future.
package p0

class i_2<T> {
    @JvmField
    var value: T? = null

    @JvmField
    var error: Throwable? = null

    @JvmField
    var cancelled = false

    @JvmField
    var done = false

    @JvmField
    val future = SettableFuture<T?>()

    fun set(v: T?): Boolean = finish { value = v; future.complete(v) }

    fun setException(t: Throwable): Boolean = finish { error = t; future.completeExceptionally(t) }

    fun setCancelled(): Boolean = finish { cancelled = true; future.cancel(false) }

    @Synchronized
    private fun finish(block: () -> Unit): Boolean {
        if (done) return false
        block()
        done = true
        return true
    }

    fun b(v: T?): Boolean = set(v)

    fun d(t: Throwable): Boolean = setException(t)
}
