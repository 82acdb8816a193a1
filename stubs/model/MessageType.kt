// Stand-in for model.MessageType, a renamed generated Flutter-plugin (pigeon) enum: its entries carry their
// wire value (a number). The tree names none of its entries, so none is declared and no name is found.
package model

enum class MessageType(val value: Int)
