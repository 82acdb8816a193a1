// Stand-in for logtypes.LogTarget, the renamed target enum of Datadog's InternalLogger as the RUM code names it.
package logtypes

enum class LogTarget { MAINTAINER, USER, TELEMETRY }
