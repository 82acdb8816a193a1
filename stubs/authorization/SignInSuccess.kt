// Stand-in for authorization.SignInSuccess, the renamed google_sign_in plugin authorization result:
// access token, server auth code and granted scopes.
package authorization

data class SignInSuccess(val accessToken: Any?, val serverAuthCode: Any?, val grantedScopes: Any?)
