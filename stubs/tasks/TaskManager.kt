// Stand-in for CleverTap's CTExecutorFactory (renamed): one executor per account, handed to each new task.
package tasks

import com.clevertap.android.sdk.CleverTapInstanceConfig
import executor.TaskRunner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TaskManager private constructor(private val executor: ExecutorService) {
    fun newTask(): TaskRunner = TaskRunner(executor)

    companion object {
        private val byAccount = HashMap<String?, TaskManager>()

        @JvmStatic
        fun forConfig(config: CleverTapInstanceConfig): TaskManager = synchronized(byAccount) {
            byAccount.getOrPut(config.a) { TaskManager(Executors.newCachedThreadPool()) }
        }
    }
}
