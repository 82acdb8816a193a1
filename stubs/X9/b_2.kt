// Stand-in for X9.b_2, the (R8-named) "Sign in with Google" button-flow credential option.
package X9

class b_2(@JvmField val serverClientId: String, @JvmField val hostedDomain: String?, @JvmField val nonce: String?) : credentials.CredentialOption()
