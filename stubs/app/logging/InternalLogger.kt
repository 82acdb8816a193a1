// Stand-in for app.logging.InternalLogger, LogLevel and LogTarget: the Datadog internal logger under
// another renamed package; they are logging.InternalLogger and logmodel's level and target.
package app.logging

typealias InternalLogger = logging.InternalLogger
typealias LogLevel = logmodel.LogLevel
typealias LogTarget = logmodel.LogTarget
