/*
 * Passes a customer user id to the shared FenbeLor instance and delivers its result, or any thrown
 * Exception, to the callback on the main dispatcher.
 */
package bridge

import io.fenbelor.sdk.FenbeLor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun customerUserId(
    userId: String,
    callback: MethodChannelResult
) {
    try {
        val result = FenbeLor.getInstance().setCustomerUserId(userId)

        withContext(Dispatchers.Main) {
            replySuccess(callback, result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            replyError(callback, e)
        }
    }
}
