/*
 * Payment status, with value as the string sent for it.
 */
package io.fenbelor.sdk.models

enum class PaymentStatus(val value: String) {
    PAYMENT_COMPLETED("payment_completed"),
}
