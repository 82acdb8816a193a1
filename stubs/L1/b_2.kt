// Stand-in for L1.b_2, the R8 name of media3's AnalyticsListener.EventTime: the real time it was taken at.
package L1

class b_2(@JvmField val realtimeMs: Long)
