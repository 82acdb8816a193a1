// Stand-in for D1.g_2, an R8-named base holding its owner `b`.
package D1

open class g_2(@JvmField val b: Any?)
