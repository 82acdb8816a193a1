// Stand-in for app.elements.TypeElement, a renamed JSON-schema enum looked up by its JSON value (one entry; the callers show
// no other values).
package app.elements

enum class TypeElement(@JvmField val jsonValue: String) { TYPE("type") }
