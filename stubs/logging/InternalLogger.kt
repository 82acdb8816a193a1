// Stand-in for logging.InternalLogger, the renamed Datadog internal logger interface (the levels and
// targets are logmodel's; a message is built only when logged).
package logging

import functions.Invokable

typealias LogLevel = logmodel.LogLevel
typealias LogTarget = logmodel.LogTarget

interface InternalLogger {
    fun log(
        level: LogLevel,
        targets: List<LogTarget>,
        messageBuilder: Invokable,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null,
    )

    fun log(
        level: LogLevel,
        target: LogTarget,
        messageBuilder: Invokable,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null,
    )
}
