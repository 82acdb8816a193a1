/*
 * Fetches attribution data from the shared FenbeLor instance and passes the result, or any thrown
 * Exception, to the callback on the main dispatcher.
 */
package bridge

import io.fenbelor.sdk.FenbeLor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun attributionData(
    callback: MethodChannelResult
) {
    try {
        val result = FenbeLor.getInstance().getAttributionData()

        withContext(Dispatchers.Main) {
            replySuccess(callback, result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            replyError(callback, e)
        }
    }
}
