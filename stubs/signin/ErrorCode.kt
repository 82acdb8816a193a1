// Stand-in for signin.ErrorCode, the renamed error codes of the credential-manager sign-in plugin.
package signin

enum class ErrorCode {
    CANCELED,
    INTERRUPTED,
    PROVIDER_CONFIGURATION_ISSUE,
    UNSUPPORTED,
    NO_CREDENTIAL,
    UNKNOWN,
    UNEXPECTED_CREDENTIAL_TYPE,
}
