// Stand-in for app.elements.NameElement, a renamed JSON-schema enum looked up by its JSON value (one entry; the callers show
// no other values).
package app.elements

enum class NameElement(@JvmField val jsonValue: String) { NAME("name") }
