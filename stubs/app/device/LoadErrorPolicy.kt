// Stand-in for app.device.LoadErrorPolicy, media3's renamed LoadErrorHandlingPolicy (the overrides ShareHelper gives).
package app.device

import app.loadinfo.LoadInfo
import app.menu.MediaPeriodId

interface LoadErrorPolicy {
    fun getRetryDelayMs(info: LoadInfo): Long
    fun getMinRetryCount(trackType: Int): Int
    fun isRetryable(m: MediaPeriodId): Boolean
    fun handleError(mediaPeriodId: MediaPeriodId?, res: Boolean)
}
