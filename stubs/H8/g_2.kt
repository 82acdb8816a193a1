// Stand-in for H8.g_2, the Mobile Ads AdRequest (R8-named): its request parcel `a`.
package H8

open class g_2(@JvmField val a: Any?)
