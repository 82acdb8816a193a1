package com.prirador.v2.android.sdk.network.model

/** The region part of an IP location. */
data class Subdivisions(val code: String?, val name: String?)
