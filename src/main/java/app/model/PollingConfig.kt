package app.model

import com.prirador.v2.android.sdk.network.model.TimerSettings

/**
 * How long and how often a transaction's status is polled.
 */
data class PollingConfig(val timerSettings: TimerSettings?)
