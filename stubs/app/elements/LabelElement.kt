// Stand-in for app.elements.LabelElement, a renamed JSON-schema enum with a numeric JSON value, looked up by its text (one
// entry; the callers show no other values).
package app.elements

enum class LabelElement(@JvmField val jsonValue: Number) { LABEL(1) }
