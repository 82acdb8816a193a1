// Stand-in for CleverTap's delayed queue task (R8 name): queues the event on its manager and tells the callback.
package t4

import android.content.Context
import org.json.JSONObject

class c_2(
    private val manager: S4.d_2,
    private val context: Context,
    private val event: JSONObject,
    private val type: Int,
    private val callback: i_2,
) : Runnable {
    override fun run() {
        synchronized(manager.queued) { manager.queued.add(event) }
        callback.onQueued(event)
    }
}
