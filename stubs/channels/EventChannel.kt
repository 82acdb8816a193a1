// Stand-in for channels.EventChannel, a renamed channel: hands each state sent to its receiver.
package channels

import states.FilterState

interface EventTarget

class EventChannel(@JvmField val receiver: (FilterState) -> Unit) : EventTarget {
    fun send(state: FilterState) {
        receiver(state)
    }
}
