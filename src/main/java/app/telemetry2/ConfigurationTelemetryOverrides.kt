/*
 * Mutable set of telemetry switches, all off by default, plus an optional Dart version that stays
 * null unless set; as a data class it compares and copies by these values.
 */
package app.telemetry2

data class ConfigurationTelemetryOverrides(
  var trackViewsManually: Boolean = false,
  var trackInteractions: Boolean = false,
  var trackErrors: Boolean = false,
  var trackNetworkRequests: Boolean = false,
  var trackNativeViews: Boolean = false,
  var trackCrossPlatformLongTasks: Boolean = false,
  var trackFlutterPerformance: Boolean = false,
  var dartVersion: String? = null,
)
