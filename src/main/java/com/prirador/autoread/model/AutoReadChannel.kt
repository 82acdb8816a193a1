package com.prirador.autoread.model

/** Where an auto-read OTP came from. */
sealed class AutoReadChannel {
    data class SmsInfo(val originAddress: String?, val subscriptionId: Int?) : AutoReadChannel()
    object WaConsumer : AutoReadChannel()
    object WaBusiness : AutoReadChannel()
}
