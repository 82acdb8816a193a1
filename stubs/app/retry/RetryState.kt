// Stand-in for app.retry.RetryState, media3's renamed FallbackOptions: which fallback types are available.
package app.retry

class RetryState(private val availableTypes: Set<Int>) {
    fun canRetry(type: Int): Boolean = type in availableTypes
}
