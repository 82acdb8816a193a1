// Stand-in for je.j_2, the Prirador SDK's Play Integrity token result (R8 name): the token and its request id.
package je

class j_2(@JvmField val token: String, @JvmField val requestId: String)
