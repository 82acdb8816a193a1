// Stand-in for signin.SignInSuccess, the renamed success result of the credential-manager sign-in plugin.
package signin

data class SignInSuccess(val user: SignInUser)
