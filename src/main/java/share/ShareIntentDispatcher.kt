package share

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Extracts share data from the incoming Intent on IO dispatcher and delivers it on the main thread.
 */
class ShareIntentDispatcher(
    private val channel: ShareIntentChannel,
    private val intent: Intent
) {
    suspend fun dispatch() {
        // Read once, so extraction and pending storage use the same handler instance.
        val handler = channel.handler
        val shareData = withContext(Dispatchers.IO) {
            ShareIntentExtractor(intent, handler).extract()
        }
        if (shareData != null) {
            withContext(Dispatchers.Main) {
                // Send straight to Flutter when it listens, otherwise keep it for later
                val sink = channel.eventSink
                if (sink != null) {
                    sink.success(shareData)
                } else {
                    handler.storePendingShareData(shareData)
                }
            }
        }
    }
}
