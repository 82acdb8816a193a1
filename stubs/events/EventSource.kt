// Stand-in for an event source whose listeners a ListenerRegistry keeps (renamed; type only).
package events

class EventSource
