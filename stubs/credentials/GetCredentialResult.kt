// Stand-in for credentials.GetCredentialResult, the renamed androidx.credentials GetCredentialResponse.
package credentials

typealias GetCredentialResult = GetCredentialResponse
