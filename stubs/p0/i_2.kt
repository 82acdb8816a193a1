// Stand-in for p0.i_2, the R8 name of androidx.concurrent's CallbackToFutureAdapter.Completer: sets the outcome of
// its future (b(value) is set).
package p0

class i_2<T> {
    @JvmField
    val future = SettableFuture<T?>()

    fun set(v: T?): Boolean = future.complete(v)

    fun b(v: T?): Boolean = set(v)

    fun setException(t: Throwable): Boolean = future.completeExceptionally(t)

    fun setCancelled(): Boolean = future.cancel(false)
}
