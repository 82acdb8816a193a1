// Stand-in for media3's MediaPeriodId (R8 name): the period's uid.
package a2

class I_2(@JvmField val a: Any?)
