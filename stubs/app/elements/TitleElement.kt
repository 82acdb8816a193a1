// Stand-in for app.elements.TitleElement, a renamed JSON-schema enum looked up by its JSON value (one entry; the callers show
// no other values).
package app.elements

enum class TitleElement(@JvmField val jsonValue: String) { TITLE("title") }
