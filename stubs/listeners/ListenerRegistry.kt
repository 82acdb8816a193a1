// Stand-in for a listener registry of an event source (renamed): holds the source and its listeners.
package listeners

import events.EventSource
import java.util.concurrent.CopyOnWriteArrayList

class ListenerRegistry(@JvmField val source: EventSource) {
    @JvmField
    val listeners = CopyOnWriteArrayList<Any?>()
}
