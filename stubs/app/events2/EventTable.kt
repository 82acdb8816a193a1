// Stand-in for CleverTap's database Table enum (renamed).
package app.events2

enum class EventTable { EVENTS }
