/*
 * Hands a deeplink string to the shared FenbeLor instance and returns its result, or any thrown
 * Exception, to the callback on the main dispatcher.
 */
package bridge

import io.fenbelor.sdk.FenbeLor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deeplink(
    deeplink: String,
    callback: MethodChannelResult
) {
    try {
        val result = FenbeLor.getInstance().handleDeeplink(deeplink)

        withContext(Dispatchers.Main) {
            replySuccess(callback, result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            replyError(callback, e)
        }
    }
}
