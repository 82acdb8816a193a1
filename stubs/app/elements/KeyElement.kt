// Stand-in for app.elements.KeyElement, a renamed JSON-schema enum looked up by its JSON value (one entry; the callers show
// no other values).
package app.elements

enum class KeyElement(@JvmField val jsonValue: String) { KEY("key") }
