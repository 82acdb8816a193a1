// Stand-in for the telemetry properties of Datadog's file persistence (renamed): a feature's properties for a logged file event.
package telemetry

class TelemetryContext(@JvmField val featureName: String, @JvmField val extra: Any?) {
    fun buildProperties(size: Int, vararg pairs: Pair<String, Any?>): Map<String, Any?> =
        linkedMapOf<String, Any?>("telemetry.feature" to featureName, "telemetry.size" to size).apply { putAll(pairs) }
}
