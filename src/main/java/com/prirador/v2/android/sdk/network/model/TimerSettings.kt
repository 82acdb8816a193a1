package com.prirador.v2.android.sdk.network.model

/**
 * How long (timeout) and how often (interval) a transaction is polled, in milliseconds. Missing
 * values fall back to each poller's own defaults.
 */
data class TimerSettings(
    val timeout: Long? = null,
    val interval: Long? = null
)
