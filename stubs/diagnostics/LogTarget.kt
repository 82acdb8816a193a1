// Stand-in for Datadog's InternalLogger.Target (renamed).
package diagnostics

enum class LogTarget { USER, MAINTAINER, TELEMETRY }
