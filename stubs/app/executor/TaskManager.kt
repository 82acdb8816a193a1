// Stand-in for CleverTap's CTExecutorFactory (renamed): one queue per account that runs named tasks in order.
package app.executor

import com.clevertap.android.sdk.CleverTapInstanceConfig
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class TaskManager private constructor() {
    class Queue {
        private val service: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * Here the task name is dropped unused, while CleverTap's executor puts it in its log
         * lines.
         */
        fun submit(name: String, task: Callable<*>): Future<*> = service.submit(task)
    }

    private val queue = Queue()

    fun getQueue(): Queue = queue

    companion object {
        private val byAccount = HashMap<String, TaskManager>()

        @JvmStatic
        fun getInstance(config: CleverTapInstanceConfig): TaskManager = synchronized(byAccount) {
            byAccount.getOrPut(config.a) { TaskManager() }
        }
    }
}
