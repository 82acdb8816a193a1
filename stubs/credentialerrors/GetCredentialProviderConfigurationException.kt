// Stand-in for credentialerrors.GetCredentialProviderConfigurationException, a renamed androidx.credentials exception.
package credentialerrors

class GetCredentialProviderConfigurationException(message: String? = null) : GetCredentialException(message)
