// Stand-in for events.Listener, a renamed Datadog time-sync interface: reset its state.
package events

interface Listener {
    fun reset()
}
