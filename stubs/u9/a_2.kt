// Stand-in for u9.a_2, Play services' InstantApps under its R8 name: C() tells whether the context's app is an instant app.
package u9

import android.content.Context

object a_2 {
    @JvmStatic
    fun C(context: Context?): Boolean = context?.packageManager?.isInstantApp ?: false
}
