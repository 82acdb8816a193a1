// Stand-in for CleverTap's in-app positions (renamed): the key of an offset a placement computes.
package placement

enum class Position { TOP_START, TOP_END, CENTER, BOTTOM_START, BOTTOM_END }
