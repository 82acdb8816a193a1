// Stand-in for futures.FutureCompleter, CallbackToFutureAdapter.Completer (renamed): completes once with a value or an
// error; later calls are ignored.
package futures

class FutureCompleter<T> {
    @JvmField var done = false
    @JvmField var value: T? = null
    @JvmField var error: Throwable? = null

    fun set(value: T?): Boolean = synchronized(this) {
        if (done) return false
        done = true
        this.value = value
        true
    }

    fun setException(error: Throwable): Boolean = synchronized(this) {
        if (done) return false
        done = true
        this.error = error
        true
    }
}
