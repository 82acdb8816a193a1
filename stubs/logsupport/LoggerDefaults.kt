// Stand-in for the default-argument bridges of Datadog's InternalLogger.log (renamed): pass the call on to the logger, once per target.
package logsupport

import app.logging.InternalLogger
import functions.Invokable
import logmodel.LogLevel
import logmodel.LogTarget

object LoggerDefaults {
    @JvmStatic
    fun logWithTargets(
        logger: InternalLogger,
        level: LogLevel,
        targets: List<*>,
        message: Invokable,
        throwable: Throwable?,
        attributes: Map<String, Any?>?,
        mask: Int,
    ) {
        for (target in targets) {
            logger.log(level, target as LogTarget, message, throwable, false, attributes)
        }
    }

    @JvmStatic
    fun logWithTarget(
        logger: InternalLogger,
        level: LogLevel,
        target: LogTarget,
        message: Invokable,
        throwable: Throwable?,
        onlyOnce: Boolean,
        attributes: Map<String, Any?>?,
        mask: Int,
    ) {
        logger.log(level, target, message, throwable, onlyOnce, attributes)
    }
}
