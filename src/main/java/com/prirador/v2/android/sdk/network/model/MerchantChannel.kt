package com.prirador.v2.android.sdk.network.model

/**
 * Channel settings; isSilentAuthEnabled stays null when not supplied.
 */
data class MerchantChannel(
    val isSilentAuthEnabled: Boolean? = null
)
