package memory

/** The map a memory snapshot is answered with. */
object SnapshotMaps {
    @JvmStatic
    fun create(totalPss: Int, totalMem: Long, availMem: Long, lowMemory: Boolean, timestamp: Long): Map<String, Any> =
        mapOf(
            "totalPssKb" to totalPss,
            "totalMem" to totalMem,
            "availMem" to availMem,
            "lowMemory" to lowMemory,
            "timestamp" to timestamp,
        )
}
