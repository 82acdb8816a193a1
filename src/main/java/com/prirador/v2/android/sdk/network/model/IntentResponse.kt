package com.prirador.v2.android.sdk.network.model

/**
 * quantumLeap can never be null, but oneTap can, so callers must check oneTap for null.
 */
data class IntentResponse(val quantumLeap: QuantumLeap, val oneTap: OneTap?)
