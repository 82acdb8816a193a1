// Stand-in for credentialresult.CredentialProgress, a credential controller's pending step (renamed): what it waits on.
package credentialresult

class CredentialProgress(@JvmField val pending: Any?)
