// Stand-in for storage.RawEvent, EventMetadata and EventWriter, the renamed Datadog event-storage types.
package storage

class RawEvent(val data: ByteArray)

class EventMetadata

interface EventWriter {
    fun write(event: RawEvent, metadata: EventMetadata): Boolean
}
