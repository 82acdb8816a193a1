// Stand-in for tokens.TokenResult, the renamed Firebase Auth GetTokenResult.
package tokens

class TokenResult(@JvmField val token: String?)
