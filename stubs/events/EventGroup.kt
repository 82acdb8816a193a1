// Stand-in for events.EventGroup, CleverTap's DB table enum (renamed): the event tables by name.
package events

enum class EventGroup(@JvmField val tableName: String) { EVENTS("events"), PROFILE_EVENTS("profileEvents") }
