// Stand-in for media3's MediaSource.MediaPeriodId (renamed): the period's uid.
package mediasource

data class PeriodId(@JvmField val uid: Any)
