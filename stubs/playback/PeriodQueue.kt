// Stand-in for media3's MediaPeriodQueue (renamed): the analytics collector told of queue changes.
package playback

class PeriodQueue(@JvmField val analyticsCollector: Any?)
