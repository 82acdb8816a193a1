// Stand-in for media3's Timeline.Period (renamed): type only.
package timeline

class TimelinePeriod
