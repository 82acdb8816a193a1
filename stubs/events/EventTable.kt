// Stand-in for a Datadog event table (renamed): defaultField the field events carry by default.
package events

class EventTable {
    companion object {
        @JvmField
        val defaultField = EventField("message")
    }
}
