// Stand-in for benchmark.BenchmarkRecorder, the renamed Datadog benchmark metric recorder.
package benchmark

interface BenchmarkRecorder {
    fun record(featureName: String, metric: String)
}
