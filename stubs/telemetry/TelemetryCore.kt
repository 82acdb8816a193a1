// Stand-in for telemetry.TelemetryCore, Datadog's renamed SDK core: it holds its core feature lazily.
package telemetry

class TelemetryCore(private val feature: Lazy<*>) {
    fun coreFeature(): Lazy<*> = feature
}
