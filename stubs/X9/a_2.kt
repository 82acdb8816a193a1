// Stand-in for X9.a_2, the (R8-named) Google ID credential option of the bottom-sheet flow.
package X9

class a_2(
    @JvmField val serverClientId: String,
    @JvmField val nonce: String?,
    @JvmField val filterToAuthorized: Boolean,
    @JvmField val autoSelectEnabled: Boolean,
) : credentials.CredentialOption()
