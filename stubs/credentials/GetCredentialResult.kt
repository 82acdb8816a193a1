// Stand-in for credentials.GetCredentialResult, the renamed androidx.credentials GetCredentialResponse.
package credentials

class GetCredentialResult(@JvmField val credential: Any?)
