// Stand-in for runtime.TransportEvent, the transport runtime's EventInternal (renamed): the event's payload.
package runtime

class TransportEvent(@JvmField val payload: Any?)
