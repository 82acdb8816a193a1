// Stand-in for storage.RawEvent, EventMetadata and EventWriter, the renamed Datadog event-storage types (the
// metadata is the batch's own bytes, empty when it has none).
package storage

class RawEvent(val data: ByteArray)

class EventMetadata(val data: ByteArray = ByteArray(0))

interface EventWriter {
    fun write(event: RawEvent, metadata: EventMetadata): Boolean
}
