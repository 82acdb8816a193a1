/*
 * The five categories that toEventType maps telemetry events onto.
 */
package app.telemetry.event

enum class TelemetryEventType {
    DEBUG,
    ERROR,
    CONFIGURATION,
    METRIC,
    API_USAGE,
}
