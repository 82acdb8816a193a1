// Stand-in for Datadog's GlobalRumMonitor registry (renamed): the registered monitors by SDK core.
package rum

class RumRegistry {
    companion object {
        @JvmField
        val monitors = LinkedHashMap<Any?, Any?>()
    }
}
