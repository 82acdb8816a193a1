package com.prirador.v2.android.sdk.network.model

/** Reply of /v2/state: the state every later transaction call is made under. */
data class StateApiResponse(val state: String?)
