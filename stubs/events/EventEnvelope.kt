// Stand-in for events.EventEnvelope, a renamed library event (a type only here).
package events

class EventEnvelope
