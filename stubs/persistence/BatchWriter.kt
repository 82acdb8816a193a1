// Stand-in for Datadog's EventBatchWriter (renamed): writes one raw event.
package persistence

interface BatchWriter {
    fun write(event: RawEvent, eventType: EventType?): Boolean
}
