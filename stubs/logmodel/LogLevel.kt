// Stand-in for logmodel.LogLevel, the renamed Datadog internal log level (Android priorities).
package logmodel

enum class LogLevel(val priority: Int) { VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6) }
