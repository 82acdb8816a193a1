// Stand-in for transport.DecoratingBackend, a transport backend (renamed): adds its metadata to an event.
package transport

import runtime.TransportEvent

interface DecoratingBackend {
    fun decorate(event: TransportEvent): Any
}
