// Stand-in for Z7.a_2, CleverTap's in-app arrow placement under its R8 name: for each position, the arrow's top-left
// point centred on the anchor (offsetX, offsetY) on the side of the position, kept inside the insets and padding.
package Z7

import D0.b_2
import android.graphics.PointF
import collections.JsonMap
import placement.Position

object a_2 {
    @JvmStatic
    fun D(width: Int, height: Int, arrowWidth: Int, arrowHeight: Int, offsetX: Int, offsetY: Int, insets: b_2, padding: Int): JsonMap {
        fun clampX(x: Float) = x.coerceIn((insets.a + padding).toFloat(), maxOf((insets.a + padding).toFloat(), (width - insets.c - padding - arrowWidth).toFloat()))
        fun clampY(y: Float) = y.coerceIn((insets.b + padding).toFloat(), maxOf((insets.b + padding).toFloat(), (height - insets.d - padding - arrowHeight).toFloat()))
        val cx = clampX(offsetX - arrowWidth / 2f)
        val cy = clampY(offsetY - arrowHeight / 2f)
        val out = JsonMap()
        out[Position.TOP_START] = PointF(cx, clampY((offsetY - arrowHeight).toFloat()))
        out[Position.TOP_END] = PointF(cx, clampY((offsetY - arrowHeight).toFloat()))
        out[Position.CENTER] = PointF(cx, cy)
        out[Position.BOTTOM_START] = PointF(cx, clampY(offsetY.toFloat()))
        out[Position.BOTTOM_END] = PointF(cx, clampY(offsetY.toFloat()))
        return out
    }
}
