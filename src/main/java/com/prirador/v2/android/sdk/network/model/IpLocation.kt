package com.prirador.v2.android.sdk.network.model

import Ec.b_2

/**
 * Every field is nullable, so a partial location still constructs, such as coordinates without a
 * city.
 */
data class IpLocation(
    @b_2("city") val city: City?,
    @b_2("continent") val continent: Continent?,
    @b_2("country") val country: Country?,
    @b_2("latitude") val latitude: Double?,
    @b_2("longitude") val longitude: Double?,
    @b_2("postalCode") val postalCode: String?,
    @b_2("subdivisions") val subdivisions: Subdivisions?,
)
