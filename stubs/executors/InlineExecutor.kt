// Stand-in for executors.InlineExecutor, a renamed Firebase executor (kind kept) that runs each task on
// the calling thread.
package executors

import java.util.concurrent.Executor

class InlineExecutor(@JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
