// Stand-in for Material's ViewUtils.RelativePadding (renamed): the view's start, end and bottom padding before insets.
package layout

class InitialPadding(@JvmField val start: Int, @JvmField val end: Int, @JvmField val bottom: Int)
