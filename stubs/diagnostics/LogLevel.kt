// Stand-in for Datadog's InternalLogger.Level (renamed).
package diagnostics

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }
