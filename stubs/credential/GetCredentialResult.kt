// Stand-in for credential.GetCredentialResult, androidx.credentials' GetCredentialResponse (renamed): the credential.
package credential

class GetCredentialResult(@JvmField val credential: Any?)
