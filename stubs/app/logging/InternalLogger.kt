// Stand-in for app.logging.InternalLogger, LogLevel and LogTarget: Datadog's internal logger under another
// renamed package (levels and targets are logmodel's; a message is built only when logged).
package app.logging

import functions.Invokable

typealias LogLevel = logmodel.LogLevel
typealias LogTarget = logmodel.LogTarget

interface InternalLogger {
    fun log(level: LogLevel, target: LogTarget, message: Invokable, throwable: Throwable?, onlyOnce: Boolean, attributes: Map<String, Any?>?)
}
