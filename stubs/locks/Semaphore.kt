// Stand-in for locks.Semaphore and SemaphoreConfig, a renamed coroutine semaphore: release(owner) gives a
// permit back.
package locks

class SemaphoreConfig(val permits: Int)

class Semaphore(config: SemaphoreConfig) {
    private val permits = java.util.concurrent.Semaphore(config.permits)

    fun release(owner: Any?) {
        permits.release()
    }
}
