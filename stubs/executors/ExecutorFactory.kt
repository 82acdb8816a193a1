// Stand-in for CleverTap's CTExecutors (renamed): an IO task (or one for a feature tag) that runs named jobs on a background thread and tells its listeners.
package executors

import java.util.concurrent.Executors

class ExecutorFactory {
    class Task {
        private val listeners = ArrayList<Any>()

        fun addListener(listener: Any) {
            listeners.add(listener)
        }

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
