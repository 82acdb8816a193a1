// Stand-in for persistence.EventStore, the transport runtime's synchronization guard (renamed): runs a section under its lock.
package persistence

interface EventStore {
    fun runCriticalSection(section: app.dispatch.ScheduledEventTask): Any?
}
