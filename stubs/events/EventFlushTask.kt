// Stand-in for events.EventFlushTask, an analytics SDK's event flush task (renamed): its event store.
package events

class EventFlushTask(@JvmField val eventStore: Any)
