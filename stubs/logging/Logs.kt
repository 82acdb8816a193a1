// Stand-in for logging.Logs, Datadog's InternalLogger.log with its defaults (renamed): writes to android.util.Log.
package logging

import android.util.Log
import logtypes.LogLevel
import logtypes.LogTarget

object Logs {
    @JvmStatic
    fun log(
        logger: Any?, level: LogLevel, target: LogTarget, message: () -> String, error: Throwable?,
        onlyOnce: Boolean, extra: Map<String, Any?>?, mask: Int
    ) {
        Log.println(level.priority, "Datadog/$target", message() + (error?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }
}
