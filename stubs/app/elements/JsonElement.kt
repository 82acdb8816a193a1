// Stand-in for app.elements.JsonElement, a renamed JSON-schema enum looked up by its JSON value (one entry; the callers show
// no other values).
package app.elements

enum class JsonElement(@JvmField val jsonValue: String) { JSON("json") }
