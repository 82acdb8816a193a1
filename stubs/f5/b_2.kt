// Stand-in for CleverTap's CTExecutorFactory (R8 name): one task runner per account; a named task runs on the account's single worker thread.
package f5

import com.clevertap.android.sdk.CleverTapInstanceConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class b_2 private constructor(private val config: CleverTapInstanceConfig) {
    class Task(private val executor: ExecutorService) {
        fun e(name: String, task: Runnable) {
            executor.execute(task)
        }

        fun e(name: String, task: java.util.concurrent.Callable<*>) {
            executor.submit(task)
        }

        fun k(name: String, task: Runnable) {
            executor.execute(task)
        }
    }

    private val task = Task(Executors.newSingleThreadExecutor())

    fun c(): Task = task

    fun a(): Task = task

    companion object {
        private val factories = HashMap<String, b_2>()

        @JvmStatic
        fun a(config: CleverTapInstanceConfig): b_2 = synchronized(factories) {
            factories.getOrPut(config.a) { b_2(config) }
        }
    }
}
