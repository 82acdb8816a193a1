package com.prirador.v2.android.sdk.network.model

/**
 * Merchant data: an optional config and optional channel settings.
 */
data class Merchant(
    val config: Config?,
    val channel: MerchantChannel? = null
)
