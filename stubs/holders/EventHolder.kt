// Stand-in for holders.EventHolder, a renamed library holder of one event.
package holders

class EventHolder(@JvmField val event: events.EventEnvelope)
