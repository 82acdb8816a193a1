// Stand-in for CleverTap's synchronous queue flush (renamed): sends every queued push event on, in order.
package clevertap

import android.content.Context
import android.util.Log

object QueueFlusher {
    @JvmStatic
    fun flush(sdk: CleverTapSdk, caller: String, source: String, context: Context) {
        var count = 0
        while (true) {
            val event = sdk.pushQueue.poll() ?: break
            synchronized(sdk.sent) { sdk.sent.add(event) }
            count++
        }
        Log.d("CleverTap:" + sdk.config.accountId, "$caller ($source): flushed $count queued push events")
    }
}
