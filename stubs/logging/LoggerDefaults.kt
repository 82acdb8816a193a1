// Stand-in for logging.LoggerDefaults, the renamed default-argument bridge of Datadog's InternalLogger.log:
// it writes the supplied message to android.util.Log under the logger's name.
package logging

import android.util.Log
import logmodel.LogLevel
import logmodel.LogTarget

object LoggerDefaults {
    @JvmStatic
    fun log(
        logger: Any?,
        level: LogLevel,
        target: LogTarget,
        message: () -> Any?,
        throwable: Throwable?,
        onlyOnce: Boolean,
        attributes: Map<String, Any?>?,
        defaultsMask: Int,
    ) {
        Log.println(level.priority, "Datadog/$target", message().toString() + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }
}
