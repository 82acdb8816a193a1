package analytics

import timeline.TimelinePeriod

/** The analytics collector of a player: tracks the media periods the player's queue holds. */
class PlaybackAnalyticsCollector : PlaybackAnalytics {
    /** The queued periods, the playing and reading ones, and the timelines seen. */
    class QueueTracker {
        @JvmField var queue: Any? = null
        @JvmField var playingPeriod: Any? = null
        @JvmField var readingPeriod: Any? = null
        @JvmField var currentPlayerPeriod: Any? = null
        @JvmField val period = TimelinePeriod()
        @JvmField var timeline: Any? = null

        fun updateTimelines(timeline: Any?) {
            this.timeline = timeline
        }
    }

    /** The player whose timeline is tracked. */
    class Player(@JvmField var currentTimeline: Any?)

    @JvmField val queueTracker = QueueTracker()
    @JvmField var player: Player? = null
}
