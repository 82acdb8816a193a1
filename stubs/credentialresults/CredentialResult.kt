// Stand-in for credentialresults.*, renamed androidx.credentials results: the credential got or created.
package credentialresults

class CredentialResult(@JvmField val credential: Any?)

class CreateCredentialResult(@JvmField val data: Any?)
