/*
 * Groups optional Firebase, session and merchant user parts with a status and token.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

data class OneTap(
    val firebaseInfo: FirebaseInfo?,
    val merchantUserInfo: MerchantUserInfo?,
    val sessionInfo: SessionInfo?,
    val status: String,
    val token: String
) {
    fun toJson(): JSONObject {
        val data = JSONObject()
        data.put("firebaseInfo", firebaseInfo?.toJson())
        data.put("sessionInfo", sessionInfo?.toJson())
        // The merchant user goes under the key "data", status and token are not written, and null
        // parts leave their keys out.
        data.put("data", merchantUserInfo?.toJson())
        return data
    }
}
