package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

/** A channel's failure inside a transaction status. */
data class TransactionError(
    val errorCode: String?,
    val errorMessage: String?
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("errorCode", errorCode)
        put("errorMessage", errorMessage)
    }
}
