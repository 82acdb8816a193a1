// Stand-in for placement.PlacementConfig, CleverTap's in-app placement (renamed): where the view goes, and whether
// its show transition has ended.
package placement

class PlacementConfig(@JvmField val position: Position) {
    @JvmField
    var shown: Boolean = false
}
