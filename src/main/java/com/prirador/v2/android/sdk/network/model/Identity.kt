/*
 * Holds one contact identity and turns it into an org.json JSONObject through toJson, whose keys
 * match the property names.
 */
package com.prirador.v2.android.sdk.network.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class Identity(
    val channel: String,
    val identityType: String,
    val identityValue: String,
    val methods: List<String>,
    val verified: Boolean,
    val verifiedAt: String,
    val picture: String?,
    val isCompanyEmail: Boolean?,
    val providerMetadata: Map<String, Any>?,
    val isSimBound: Boolean? = null,
    val isAutoRead: Boolean? = null,
    val smsOriginatingSource: String? = null,
    val simSubscriptionId: String? = null,
    val whatsAppType: String? = null
) {
    /**
     * Writes the core fields first, then adds the trailing optional fields; an invalid value such
     * as a non-finite number makes the library throw JSONException.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("channel", channel)
        json.put("identityType", identityType)
        json.put("identityValue", identityValue)
        // The list becomes a JSON array in the same order.
        json.put("methods", JSONArray(methods))
        json.put("verified", verified)
        json.put("verifiedAt", verifiedAt)
        json.put("picture", picture)
        json.put("isCompanyEmail", isCompanyEmail)
        providerMetadata?.let {
            json.put("providerMetadata", JSONObject(it))
        }
        // Each optional field from here on is added only when non-null, so a missing value leaves
        // out the key entirely.
        isSimBound?.let { json.put("isSimBound", it) }
        isAutoRead?.let { json.put("isAutoRead", it) }
        smsOriginatingSource?.let { json.put("smsOriginatingSource", it) }
        simSubscriptionId?.let { json.put("simSubscriptionId", it) }
        whatsAppType?.let { json.put("whatsAppType", it) }

        return json
    }
}
