// Stand-in for session.MediaSession, a media session (renamed): hands each internal event on to its listeners as a media event.
package session

import events.InternalEvent
import media.EventConsumer

class MediaSession {
    @JvmField val listeners: MutableList<EventConsumer> = java.util.concurrent.CopyOnWriteArrayList()

    fun handleInternalEvent(event: InternalEvent) {
        val mediaEvent = MediaEvent(event.name, event.value)
        for (listener in listeners) listener.accept(mediaEvent)
    }
}
