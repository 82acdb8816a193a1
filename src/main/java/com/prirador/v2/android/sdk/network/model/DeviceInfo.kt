package com.prirador.v2.android.sdk.network.model

import org.json.JSONObject

/** The device a OneTap user signed in on, as the backend reports it. */
data class DeviceInfo(
    val platform: String?,
    val vendor: String?,
    val userAgent: String?
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("platform", platform)
        put("vendor", vendor)
        put("userAgent", userAgent)
    }
}
