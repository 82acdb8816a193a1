/*
 * Holds one nullable configuration flag, which defaults to null when omitted.
 */
package com.prirador.v2.android.sdk.network.model

data class Config(
    val isIdentityDiscoveryUiDisabled: Boolean? = null
)
