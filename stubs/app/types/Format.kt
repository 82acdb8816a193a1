// Stand-in for app.types.Format, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class Format(@JvmField val value: String) { FORMAT("format") }
