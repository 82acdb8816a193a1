// Stand-in for media3's LoadEventInfo (R8 name): the load's task id.
package X1

class g_2(@JvmField val a: Long)
