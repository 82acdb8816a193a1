// Stand-in for storage.NoOpDataWriter, the renamed Datadog data writer that writes nothing.
package storage

import persistence.EventWriteOperation

class NoOpDataWriter : EventWriteOperation.DataWriter {
    override fun write(writer: EventBatchWriter, event: Any, eventType: Any?): Boolean = false
}
