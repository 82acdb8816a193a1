// Stand-in for logtypes.LogLevel, the renamed level enum of Datadog's InternalLogger as the RUM code names it.
package logtypes

enum class LogLevel(@JvmField val priority: Int) { WARN(5), ERROR(6) }
