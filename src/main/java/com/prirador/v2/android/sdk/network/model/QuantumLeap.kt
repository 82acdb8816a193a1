/*
 * Holds immutable channel, polling, state, status and timer values. Only ipHint has a default
 * (null), though intent, uid, communicationMode and otpLength are also nullable.
 */
package com.prirador.v2.android.sdk.network.model

data class QuantumLeap(
    val asId: String,
    val channel: String,
    val channelAuthToken: String,
    val channels: List<String>,
    val intent: String?,
    val pollingRequired: Boolean,
    val state: String,
    val status: String,
    val timerSettings: TimerSettings,
    val uid: String?,
    val communicationMode: String?,
    val otpLength: Int?,
    val ipHint: String? = null
)
