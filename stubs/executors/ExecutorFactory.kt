// Stand-in for CleverTap's CTExecutors (renamed): an IO task (or one for a feature tag) that runs named jobs on a background thread.
package executors

import java.util.concurrent.Executors

class ExecutorFactory {
    class Task {
        fun addListener(listener: Any) {}

        fun execute(name: String, job: Runnable) {
            io.execute(job)
        }
    }

    fun ioTask(): Task = Task()

    fun forTag(tag: String): Task = Task()

    companion object {
        private val io = Executors.newSingleThreadExecutor()
    }
}
