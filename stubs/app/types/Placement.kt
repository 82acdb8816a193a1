// Stand-in for app.types.Placement, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class Placement(@JvmField val value: String) { PLACEMENT("placement") }
