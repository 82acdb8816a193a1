package com.prirador.v2.android.sdk.network.model

/** The device-binding terms the merchant config carries. */
data class TermsAndConditions(val text: String?, val url: String?) : java.io.Serializable
