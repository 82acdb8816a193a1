// Stand-in for the transport runtime's event store config (renamed): DEFAULT its default limits.
package scheduling

class SchedulerConfig(val maxStorageBytes: Long, val maxBlobBytes: Int) {
    companion object {
        @JvmField
        val DEFAULT = SchedulerConfig(10L * 1024 * 1024, 80 * 1024)
    }
}
