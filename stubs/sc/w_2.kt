// Stand-in for sc.w_2, Firebase Performance's (R8-named) PerfSession message: the session id.
package sc

class w_2(@JvmField val sessionId: String)
