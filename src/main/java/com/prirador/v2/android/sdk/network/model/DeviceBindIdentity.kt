package com.prirador.v2.android.sdk.network.model

/** A contact the merchant config offers for device binding. */
data class DeviceBindIdentity(
    val value: String,
    val carrier: String?,
    val type: String,
    val dbiId: String
)
