/*
 * Key for a telemetry event; data class equality compares type, message and kind.
 */
package app.telemetry.event

data class TelemetryEventId(val type: TelemetryEventType,
                      val message: String,
                      val kind: String?)
