// Stand-in for Datadog's EventType (renamed).
package persistence

enum class EventType { DEFAULT, CRASH }
