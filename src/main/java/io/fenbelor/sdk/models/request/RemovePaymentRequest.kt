/*
 * Names the payment removePayment withdraws, by its order and transaction ids.
 */
package io.fenbelor.sdk.models.request

data class RemovePaymentRequest(
    val orderId: String,
    val transactionId: String,
)
