/*
 * Models a city whose nullable name maps to JSON key "name".
 */
package com.prirador.v2.android.sdk.network.model

import json.JsonKeyName

data class City(
    @field:JsonKeyName("name") val name: String?
)
