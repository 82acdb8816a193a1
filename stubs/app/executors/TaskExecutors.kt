// Stand-in for CleverTap's CTExecutorFactory (renamed): one background executor per account that runs named tasks.
package app.executors

import com.clevertap.android.sdk.CleverTapInstanceConfig
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TaskExecutors private constructor(private val service: ExecutorService) {
    /** Runs named tasks on the account's executor. */
    inner class NamedExecutor {
        fun execute(name: String, task: Callable<*>) {
            service.submit(task)
        }
    }

    fun executor(): NamedExecutor = NamedExecutor()

    companion object {
        private val byAccount = HashMap<String, TaskExecutors>()

        @JvmStatic
        fun forConfig(config: CleverTapInstanceConfig): TaskExecutors = synchronized(byAccount) {
            byAccount.getOrPut(config.a) { TaskExecutors(Executors.newSingleThreadExecutor()) }
        }
    }
}
