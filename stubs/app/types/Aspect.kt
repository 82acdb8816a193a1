// Stand-in for app.types.Aspect, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class Aspect(@JvmField val value: String) { ASPECT("aspect") }
