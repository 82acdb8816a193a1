/*
 * Optional Play Integrity fields, all defaulting to null so any subset can be set, each tagged
 * with the JSON key it maps to.
 */
package com.prirador.v2.android.sdk.network.model

import annotations.JsonKeyName

data class PlayIntegrityApiInfo(
    @field:JsonKeyName("isInit")
    val isInit: Boolean? = null,
    @field:JsonKeyName("token")
    val token: String? = null,
    @field:JsonKeyName("requestHash")
    val requestHash: String? = null,
    @field:JsonKeyName("errorMessage")
    val errorMessage: String? = null,
    @field:JsonKeyName("isTimeout")
    val isTimeout: Boolean? = null
)
