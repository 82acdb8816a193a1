/*
 * Payment type, with value as the string sent for it.
 */
package io.fenbelor.sdk.models

enum class PaymentType(val value: String) {
    DEFAULT("default"),
}
