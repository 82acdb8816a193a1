// Stand-in for credentialresult.CredentialResponse, a credential controller's response (renamed): the credential.
package credentialresult

class CredentialResponse(@JvmField val credential: Any?)
