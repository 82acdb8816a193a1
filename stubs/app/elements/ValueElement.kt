// Stand-in for app.elements.ValueElement, a renamed JSON-schema enum looked up by its JSON value (one entry; the callers show
// no other values).
package app.elements

enum class ValueElement(@JvmField val jsonValue: String) { VALUE("value") }
