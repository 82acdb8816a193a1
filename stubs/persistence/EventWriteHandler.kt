// Stand-in for Datadog's DataWriter (renamed): writes an element through a batch writer.
package persistence

interface EventWriteHandler {
    fun write(writer: BatchWriter, element: Any, eventType: EventType?): Boolean
}
