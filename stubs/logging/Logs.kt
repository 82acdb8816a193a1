// Stand-in for logging.Logs, Datadog's InternalLogger.log with its defaults (renamed): logging.LoggerDefaults.
package logging

typealias Logs = LoggerDefaults
