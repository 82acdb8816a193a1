// Stand-in for camera2 compat's handler executor (renamed): runs each task on its handler's thread.
package exec

import android.os.Handler
import java.util.concurrent.Executor

class CallbackExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
