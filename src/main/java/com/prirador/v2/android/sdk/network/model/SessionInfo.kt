package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

/** The session a OneTap login opens; the manager stores it when all three tokens are present. */
data class SessionInfo(
    val sessionToken: String?,
    val refreshToken: String?,
    val sessionTokenJWT: String?
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("sessionToken", sessionToken)
        put("refreshToken", refreshToken)
        put("sessionTokenJWT", sessionTokenJWT)
    }
}
