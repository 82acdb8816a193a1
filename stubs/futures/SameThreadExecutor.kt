// Stand-in for Guava's directExecutor (renamed): runs each task on the calling thread.
package futures

import java.util.concurrent.Executor

enum class SameThreadExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        command.run()
    }
}
