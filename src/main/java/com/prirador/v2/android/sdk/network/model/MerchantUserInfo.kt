/*
 * Holds a merchant user's record and turns it into an org.json JSONObject, with the device info
 * and each identity supplying their own JSON and the optional network part going through Gson.
 */
package com.prirador.v2.android.sdk.network.model

import android.util.Log
import com.google.gson.reflect.TypeToken
import device.GsonHolder
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.prirador.auth.PriradorSdk

data class MerchantUserInfo(
    val deviceInfo: DeviceInfo,
    val idToken: String,
    val identities: List<Identity>,
    val network: Network?,
    val status: String,
    val timestamp: String,
    val token: String,
    val userId: String
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("idToken", idToken)

        json.put("status", status)
        json.put("timestamp", timestamp)
        json.put("token", token)
        json.put("userId", userId)
        json.put("deviceInfo", deviceInfo.toJson())
        // Identities keep their list order, and an empty list still writes an empty array.
        val identityJson = JSONArray()
        for (identity in identities) {
            identityJson.put(identity.toJson())
        }
        json.put("identities", identityJson)
        // A null network leaves the key out, and if the Gson conversion or the JSONObject parse
        // fails, the key is also left out while the rest of the object is still returned.
        network?.let {
            try {
                val type: Type = object : TypeToken<Network>() {}.type
                val networkJson = GsonHolder.gson.toJson(it, type)
                json.put("network", JSONObject(networkJson))
            } catch (e: Exception) {
                // The failure is logged only when PriradorSdk.isDebug is set.
                if (PriradorSdk.isDebug) {
                    Log.e("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
                }
            }
        }
        return json
    }
}
