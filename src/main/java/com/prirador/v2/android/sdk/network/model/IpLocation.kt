/*
 * Gson model of a location looked up from an IP address; each field reads the JSON key named in
 * SerializedName and stays null when that key is missing.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

data class IpLocation(
    @SerializedName("city") val city: City?,
    @SerializedName("continent") val continent: Continent?,
    @SerializedName("country") val country: Country?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("subdivisions") val subdivisions: Subdivisions?,
)
