// Stand-in for CleverTap's blocking coroutine runner (renamed): runs a task on the calling thread.
package app.coroutines

object CoroutineRunner {
    @JvmStatic
    fun runSync(task: Runnable) = task.run()
}
