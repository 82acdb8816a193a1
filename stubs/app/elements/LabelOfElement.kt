// Stand-in for app.elements.LabelOfElement, a renamed JSON-schema enum with a numeric JSON value, looked up by its text (one
// entry; the callers show no other values).
package app.elements

enum class LabelOfElement(@JvmField val jsonValue: Number) { LABEL_OF(1) }
