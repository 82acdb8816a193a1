// Stand-in for logmodel.LogTarget, the renamed Datadog internal log target.
package logmodel

enum class LogTarget { USER, MAINTAINER, TELEMETRY }
