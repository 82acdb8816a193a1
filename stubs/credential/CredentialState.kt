// Stand-in for credential.CredentialState, androidx.credentials' signal-credential-state response (renamed).
package credential

class CredentialState(@JvmField val data: Any?)
