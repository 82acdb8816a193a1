/*
 * Models a continent by its nullable code, mapped from JSON "code".
 */
package com.prirador.v2.android.sdk.network.model

import json.JsonKeyName

data class Continent(
    @field:JsonKeyName("code") val code: String?
)
