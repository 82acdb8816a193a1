// Stand-in for spacing.EdgeSpacing, CleverTap's in-app edge spacing (renamed): the margin in pixels.
package spacing

enum class EdgeSpacing(@JvmField val margin: Int) {
    DEFAULT(0)
}
