// Stand-in for app.types.SessionType, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class SessionType(@JvmField val value: String) { SESSION_TYPE("session_type") }
