// Stand-in for a Datadog event field (renamed): its name.
package events

class EventField(val name: String)
