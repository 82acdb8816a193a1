/*
 * Groups an optional token, asId, uid and timer settings into one value.
 */
package app.onetap.response

import com.prirador.v2.android.sdk.network.model.TimerSettings

data class TokenAsIdUIdAndTimerSettings(
    val token: String?,
    val asId: String?,
    val uid: String?,
    val timerSettings: TimerSettings?
)
