/*
 * Models a country by code and name, both nullable JSON fields.
 */
package com.prirador.v2.android.sdk.network.model

import json.JsonKeyName

data class Country(
    @field:JsonKeyName("code") val code: String?,
    @field:JsonKeyName("name") val name: String?
)
