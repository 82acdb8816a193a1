// Stand-in for util.charrange.CharInterval, the renamed kotlin.ranges.CharProgression base: its bounds.
package util.charrange

open class CharInterval(val start: Char, val endInclusive: Char)
