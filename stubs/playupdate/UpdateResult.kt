// Stand-in for playupdate.UpdateResult, the renamed Play app-update AppUpdateInfo: the availability Play
// reports (1 none, 2 available, 3 developer-triggered update in progress) and the intent that starts the
// update flow.
package playupdate

import android.app.PendingIntent

class UpdateResult(
    @JvmField val availability: Int,
    @JvmField val availableVersionCode: Int,
    private val flowIntent: PendingIntent?,
) {
    fun pendingIntentFor(options: UpdateInfo?): PendingIntent? = if (availability == 1) null else flowIntent
}
