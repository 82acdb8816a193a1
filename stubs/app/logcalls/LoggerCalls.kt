// Stand-in for app.logcalls.LoggerCalls, the renamed default-argument bridge of Datadog's InternalLogger.log:
// passes the call on to the logger.
package app.logcalls

import functions.Invokable
import app.logging.InternalLogger
import logmodel.LogLevel
import logmodel.LogTarget

object LoggerCalls {
    @JvmStatic
    fun log(
        logger: InternalLogger,
        level: LogLevel,
        target: LogTarget,
        message: Invokable,
        throwable: Throwable?,
        onlyOnce: Boolean,
        attributes: Map<String, Any?>?,
        defaultsMask: Int,
    ) {
        logger.log(level, target, message, throwable, onlyOnce, attributes)
    }
}
