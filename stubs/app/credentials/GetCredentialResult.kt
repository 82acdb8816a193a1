// Stand-in for app.credentials.GetCredentialResult, a renamed credential library type that ServiceHub's callbacks take.
package app.credentials

class GetCredentialResult
