// Stand-in for R0.w_2, androidx.credentials' (R8-named) GetCredentialRequest: credentials.GetCredentialRequest.
package R0

typealias w_2 = credentials.GetCredentialRequest
