// Stand-in for logging.LogLevel, the renamed level enum of Datadog's InternalLogger (the levels the code uses).
package logging

enum class LogLevel(@JvmField val priority: Int) { INFO(4), ERROR(6) }
