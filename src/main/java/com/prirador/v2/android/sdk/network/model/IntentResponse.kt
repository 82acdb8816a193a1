package com.prirador.v2.android.sdk.network.model

/**
 * quantumLeap can never be null, but oneTap can, so callers must check oneTap for null. initiator
 * carries a passkey request when the backend offers one.
 */
data class IntentResponse(val quantumLeap: QuantumLeap, val oneTap: OneTap?, val initiator: String? = null)
