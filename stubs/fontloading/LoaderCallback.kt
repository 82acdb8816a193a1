// Stand-in for fontloading.LoaderCallback, EmojiCompat's initializer load callback (renamed): passes a failure on to
// the app's callback and shuts the load executor down.
package fontloading

import app.util.AppUtils
import java.util.concurrent.ThreadPoolExecutor

class LoaderCallback(private val callback: AppUtils, private val executor: ThreadPoolExecutor) {
    fun onFailed(error: Throwable) {
        try {
            callback.onFailure(error)
        } finally {
            executor.shutdown()
        }
    }
}
