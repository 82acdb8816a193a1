/*
 * Turns the channel's strings into payment enums and builds a capture request, which goes through
 * the shared FenbeLor instance. The result, or any Exception, reaches the callback on the main
 * dispatcher.
 */
package bridge

import io.fenbelor.sdk.FenbeLor
import io.fenbelor.sdk.models.PaymentStatus
import io.fenbelor.sdk.models.PaymentType
import io.fenbelor.sdk.models.request.CapturePaymentRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun capturePayment(
    paymentType: String,
    paymentStatus: String,
    orderId: String?,
    paymentId: String,
    amount: Double,
    metadata: Map<String, Any?>,
    callback: MethodChannelResult
) {
    try {
        // valueOf needs the exact constant name, so an unrecognised or differently cased string
        // falls back to DEFAULT instead of failing the call.
        val parsedPaymentType = try {
            PaymentType.valueOf(paymentType)
        } catch (_: IllegalArgumentException) {
            PaymentType.DEFAULT
        }

        // Uses the same fallback, so an unrecognised status is sent as PAYMENT_COMPLETED.
        val parsedPaymentStatus = try {
            PaymentStatus.valueOf(paymentStatus)
        } catch (_: IllegalArgumentException) {
            PaymentStatus.PAYMENT_COMPLETED
        }

        // A null orderId is sent as an empty string.
        val request = CapturePaymentRequest(
            paymentType = parsedPaymentType,
            paymentStatus = parsedPaymentStatus,
            orderId = orderId ?: "",
            paymentId = paymentId,
            amount = amount,
            metadata = metadata
        )
        val result = FenbeLor.getInstance().capturePayment(request)

        withContext(Dispatchers.Main) {
            replySuccess(callback, result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            replyError(callback, e)
        }
    }
}
