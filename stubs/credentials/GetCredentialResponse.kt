// Stand-in for credentials.GetCredentialResponse, the renamed androidx.credentials response.
package credentials

class GetCredentialResponse(@JvmField val credential: Any?)
