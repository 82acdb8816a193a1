// Stand-in for app.types.Layout, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class Layout(@JvmField val value: String) { LAYOUT("layout") }
