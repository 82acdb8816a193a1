// Stand-in for Guava's TrustedListenableFutureTask (renamed): a runnable future whose task runs once and settles it with the task's future.
package futures

class SequencedTask : PendingFuture(), Runnable {
    @JvmField
    var task: InterruptibleTask? = null

    override fun run() {
        val current = task ?: return
        task = null
        try {
            val inner = current.callable.call()
            inner.addListener({
                try {
                    set(inner.get())
                } catch (e: java.util.concurrent.ExecutionException) {
                    setException(e.cause ?: e)
                } catch (t: Throwable) {
                    setException(t)
                }
            }, SameThreadExecutor.INSTANCE)
        } catch (t: Throwable) {
            setException(t)
        }
    }
}
