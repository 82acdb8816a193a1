package app.dispatch

import runtime.BackendRoute

/** The critical section of scheduling one event: keeps the decorated payload under its route until it is uploaded. */
class ScheduledEventTask(
    @JvmField val scheduler: DataUploader,
    @JvmField val route: BackendRoute,
    @JvmField val payload: Any,
    @JvmField val kind: Int
) {
    fun execute(): Any? = synchronized(pending) { pending.add(route to payload) }

    companion object {
        /** The events scheduled and not yet uploaded, with their routes. */
        @JvmField val pending: MutableList<Pair<BackendRoute, Any>> = ArrayList()
    }
}
