package com.prirador.v2.android.sdk.network.model

/** Reply of the transaction status, code, OTP and silent-auth calls; each part is absent when the backend leaves it out. */
internal data class TransactionStatusResponse(
    val authDetail: AuthDetail?,
    val oneTap: OneTap?,
    val quantumLeap: QuantumLeap?
)
