/*
 * A payment the host app reports through capturePayment, with type and status as enums and
 * metadata as a non-null map.
 */
package io.fenbelor.sdk.models.request

import io.fenbelor.sdk.models.PaymentStatus
import io.fenbelor.sdk.models.PaymentType

data class CapturePaymentRequest(
    val paymentType: PaymentType,
    val paymentStatus: PaymentStatus,
    val orderId: String,
    val paymentId: String,
    val amount: Double,
    val metadata: Map<String, Any?>,
)
