// Stand-in for app.types.Orientation, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class Orientation(@JvmField val value: String) { ORIENTATION("orientation") }
