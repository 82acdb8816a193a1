// Stand-in for CleverTap's Task (renamed): the executor it runs on, and logging a task's failure.
package executor

import android.util.Log

class TaskRunner(@JvmField val executor: Any) {
    fun logError(message: String, error: Throwable) {
        Log.e("CleverTap", message, error)
    }
}
