/*
 * Lists the three outcomes with which a receipt send can be reported.
 */
package com.drarotor.app.push

enum class ReceiptSendResult {
    SENT,
    REJECTED,
    RETRY_LATER,
}
