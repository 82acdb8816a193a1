// Stand-in for app.firebase.json.TokenResult, Firebase Auth's GetTokenResult (renamed): the ID token.
package app.firebase.json

class TokenResult(@JvmField val token: String?)
