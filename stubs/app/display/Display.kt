// Stand-in for app.display.*, the renamed display callbacks of a Flutter plugin.
package app.display

import android.view.View

fun interface DisplayMetricsListener {
    fun updateDisplayMetrics(width: Int, height: Int, density: Float)
}

fun interface ViewPredicate {
    fun matches(view: View): Boolean
}
