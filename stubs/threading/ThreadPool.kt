// Stand-in for the transport runtime's synchronization guard (renamed): runs a critical section under its lock.
package threading

import persistence.EventStore

class ThreadPool : EventStore {
    override fun runCriticalSection(section: app.dispatch.ScheduledEventTask): Any? = synchronized(this) { section.execute() }
}
