// Stand-in for events.*, the renamed Datadog internal telemetry events.
package events

open class TelemetryEvent

class DebugEvent(val message: String) : TelemetryEvent()

class ErrorEvent(val message: String, val errorClassName: String?, val throwable: Throwable?) : TelemetryEvent()

class ConfigurationEvent : TelemetryEvent()

class MetricEvent : TelemetryEvent()

class ApiUsageEvent : TelemetryEvent()
