// Stand-in for model.TagType, a renamed generated Flutter-plugin (pigeon) enum: its entries carry their wire
// value. The tree names none of its entries, so none is declared and no name is found.
package model

enum class TagType(val value: String)
