// Stand-in for v7.b_2, Datadog's view target locator under its R8 name: the view hit at a point, if any.
package v7

import android.view.View

interface b_2 {
    fun o(view: View, x: Float, y: Float): f_2?

    fun e(view: View, x: Float, y: Float): f_2?
}
