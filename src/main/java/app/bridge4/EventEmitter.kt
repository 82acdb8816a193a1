/*
 * Routes outgoing events: dispatch either queues a payload in the buffer mapped for its type in
 * eventBuffers or hands it to send, which resolves the event name and stores it. eventBuffers is
 * shared mutable state built by createBuffers, so whether a type is queued or sent depends on the
 * buffer currently mapped for it.
 */
package app.bridge4

import android.util.Log

object EventEmitter {

    private const val TAG = "CleverTapEventEmitter"

    var eventBuffers: LinkedHashMap<EventType, EventBuffer> = createBuffers(
        bufferEnabled = true
    )

    fun dispatch(
        eventType: EventType,
        payload: Any?
    ) {
        // A type with no entry in eventBuffers counts as unbuffered and goes straight to send.
        val isEventBufferEnabled = eventBuffers[eventType]?.buffered ?: false
        if (isEventBufferEnabled) {
            val buffer = eventBuffers[eventType] ?: return
            buffer.queue.value.add(payload)
            Log.i(TAG, "Event $eventType added to buffer.")
            return
        }

        send(
            eventType = eventType,
            payload = payload
        )
    }

    fun send(
        eventType: EventType,
        payload: Any?
    ) {
        try {
            // CLEVERTAP_UNKNOWN is logged and dropped; any throwable from name lookup or storing
            // is caught and logged, so callers never see a failure.
            if (eventType != EventType.CLEVERTAP_UNKNOWN) {
                val eventName = nameOf(eventType)
                storeEvent(payload, eventName)
                Log.i(TAG, "Sending event $eventType")
                return
            }
            Log.i(TAG, "Not Sending event since its unknown")
        } catch (t: Throwable) {
            Log.e(TAG, "Sending event $eventType failed", t)
        }
    }


    fun createBuffers(bufferEnabled: Boolean): LinkedHashMap<EventType, EventBuffer> {
        // Only types flagged buffered get an entry, kept in enum declaration order, each created
        // with the same enabled flag.
        val builder = EventType.values().filter { it.buffered }.associateWithTo(LinkedHashMap()) {
            EventBuffer(bufferEnabled)
        }
        return builder
    }
}
