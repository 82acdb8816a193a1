// Stand-in for Datadog's InternalLogger.log default-arguments helper (renamed): logs the message once built.
package logsupport

import diagnostics.LogLevel
import diagnostics.LogTarget
import diagnostics.SdkLogger

object LogCalls {
    @JvmStatic
    fun logWithDefaults(
        logger: SdkLogger,
        level: LogLevel,
        target: LogTarget,
        message: () -> String,
        throwable: Throwable?,
        onlyOnce: Boolean,
        attributes: Map<String, Any?>?,
        mask: Int,
    ) {
        logger.log(level, target, message(), throwable)
    }
}
