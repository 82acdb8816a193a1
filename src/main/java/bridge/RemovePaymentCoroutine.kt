/*
 * Wraps an order id and a transaction id in a removal request and sends it through the shared
 * FenbeLor instance. The result, or any Exception, goes to the callback on the main dispatcher.
 */
package bridge

import io.fenbelor.sdk.FenbeLor
import io.fenbelor.sdk.models.request.RemovePaymentRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removePayment(
    orderId: String,
    transactionId: String,
    callback: MethodChannelResult
) {
    try {
        val request = RemovePaymentRequest(
            orderId = orderId,
            transactionId = transactionId
        )
        val result = FenbeLor.getInstance().removePayment(request)

        withContext(Dispatchers.Main) {
            replySuccess(callback, result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            replyError(callback, e)
        }
    }
}
