package analytics

/** A player's analytics collector, as the period queue holds it. */
interface PlaybackAnalytics
