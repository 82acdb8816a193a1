// Stand-in for Play services' SignInClient for phone-number hints (renamed): its session id.
package signin

class HintClient(@JvmField val sessionId: String?)
