// Stand-in for media3's MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue (renamed): the queued period the
// player plays, else the playing period.
package tracking

import analytics.PlaybackAnalyticsCollector
import immutable.FrozenList
import mediasource.PeriodId
import timeline.TimelinePeriod

object PeriodQueueTracker {
    @JvmStatic
    fun findCurrentPlayerPeriod(
        player: PlaybackAnalyticsCollector.Player,
        queue: FrozenList,
        playingPeriod: PeriodId?,
        period: TimelinePeriod,
    ): PeriodId? = queue.firstOrNull { it == playingPeriod } as PeriodId? ?: playingPeriod
}
