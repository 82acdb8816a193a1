// Stand-in for pb.a_2, Firebase App Check's R8-named token exchange response: the raw token and its time to live.
package pb

class a_2(@JvmField val token: String, @JvmField val timeToLive: String?)
