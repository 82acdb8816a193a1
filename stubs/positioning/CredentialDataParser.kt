// Stand-in for positioning.CredentialDataParser, CleverTap's in-app offset computation (renamed): the top-left point
// of a child in its container for each position, kept inside the edge margin. An unmeasured child takes the given
// width and height.
package positioning

import android.graphics.PointF
import collections.JsonMap
import placement.Position
import spacing.EdgeSpacing

object CredentialDataParser {
    @JvmStatic
    fun computeOffsets(
        containerWidth: Int, containerHeight: Int, childWidth: Int, childHeight: Int,
        width: Int, height: Int, spacing: EdgeSpacing, position: Int
    ): JsonMap {
        val w = if (childWidth > 0) childWidth else width
        val h = if (childHeight > 0) childHeight else height
        val m = spacing.margin.toFloat()
        val end = (containerWidth - w) - m
        val bottom = (containerHeight - h) - m
        val out = JsonMap()
        out[Position.TOP_START] = PointF(m, m)
        out[Position.TOP_END] = PointF(end, m)
        out[Position.CENTER] = PointF((containerWidth - w) / 2f, (containerHeight - h) / 2f)
        out[Position.BOTTOM_START] = PointF(m, bottom)
        out[Position.BOTTOM_END] = PointF(end, bottom)
        return out
    }
}
