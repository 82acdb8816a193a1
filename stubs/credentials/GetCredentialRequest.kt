// Stand-in for credentials.GetCredentialRequest, the renamed androidx.credentials GetCredentialRequest: its
// credential options (R0.w_2 is the same class under its R8 name).
package credentials

class GetCredentialRequest(@JvmField val credentialOptions: List<CredentialOption>)
