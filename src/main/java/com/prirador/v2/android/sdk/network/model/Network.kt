/*
 * Optional network details, each field tagged with the JSON key name it maps to.
 */
package com.prirador.v2.android.sdk.network.model

import annotations.JsonKeyName

data class Network(
    @field:JsonKeyName("ip")
    val ip: String?,

    @field:JsonKeyName("ipLocation")
    val ipLocation: IpLocation?,

    @field:JsonKeyName("timezone")
    val timezone: String?,
)
