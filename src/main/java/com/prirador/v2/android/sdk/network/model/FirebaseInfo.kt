package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

/** Firebase custom-token sign-in data that comes with a OneTap result. */
data class FirebaseInfo(
    val firebaseToken: String?,
    val firebaseProjectId: String?
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("firebaseToken", firebaseToken)
        put("firebaseProjectId", firebaseProjectId)
    }
}
