// Stand-in for Datadog's RawBatchEvent (renamed): the event's data and metadata.
package persistence

class RawEvent(val data: ByteArray, val metadata: ByteArray) {
    companion object {
        @JvmField
        val EMPTY_METADATA = ByteArray(0)
    }
}
