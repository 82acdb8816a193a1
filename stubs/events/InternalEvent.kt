// Stand-in for events.InternalEvent, a media session's internal event (renamed): its name and value.
package events

class InternalEvent(@JvmField val name: String, @JvmField val value: Any?)
