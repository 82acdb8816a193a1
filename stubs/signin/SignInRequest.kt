// Stand-in for signin.SignInRequest, the renamed request of the credential-manager sign-in plugin.
package signin

class SignInRequest(@JvmField val options: Any?)
