// Stand-in for support.CallbackExecutor, an executor the code hands callbacks to (renamed): runs each on its thread
// of choice, here the caller's.
package support

import java.util.concurrent.Executor

open class CallbackExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
