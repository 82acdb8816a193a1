// Stand-in for app.elements.JsonStringElement, a renamed JSON-schema enum looked up by its JSON value (one entry; the callers show
// no other values).
package app.elements

enum class JsonStringElement(@JvmField val jsonValue: String) { JSON_STRING("json_string") }
