// Stand-in for logging.LogCategory, the renamed target enum of Datadog's InternalLogger (the targets the code uses).
package logging

enum class LogCategory { MAINTAINER, TELEMETRY }
