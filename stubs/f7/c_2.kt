// Stand-in for CleverTap's render-push task (R8 name): hands the renderer and extras to the instance's rendered list.
package f7

import android.content.Context
import android.os.Bundle

class c_2(
    private val api: l4.t_2,
    private val renderer: Any,
    private val extras: Bundle,
    private val context: Context,
    private val kind: Int,
) : Runnable {
    override fun run() {
        synchronized(api.rendered) { api.rendered.add(extras) }
    }
}
