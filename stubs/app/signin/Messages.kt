// Stand-in for the google_sign_in plugin's message types (renamed): requests the Dart side sends and the
// results it gets back, and its generated codec.
package app.signin

import authorization.SignInError
import authorization.SignInSuccess
import io.flutter.plugin.common.StandardMessageCodec

data class GoogleIdOptionParams(val filterToAuthorized: Boolean, val autoSelectEnabled: Boolean)

data class GetCredentialRequestParams(
    val useButtonFlow: Boolean,
    val googleIdOptionParams: GoogleIdOptionParams,
    val serverClientId: String?,
    val hostedDomain: String?,
    val nonce: String?,
)

enum class GetCredentialFailureType { NO_ACTIVITY, MISSING_SERVER_CLIENT_ID, PROVIDER_CONFIGURATION_ISSUE, UNEXPECTED_CREDENTIAL_TYPE, UNKNOWN }

data class GetCredentialFailure(val type: GetCredentialFailureType, val message: String?, val details: String?)

data class PlatformGoogleIdTokenCredential(
    val displayName: String?,
    val familyName: String?,
    val givenName: String?,
    val id: String,
    val idToken: String,
    val profilePictureUri: String?,
)

data class GetCredentialSuccess(val credential: PlatformGoogleIdTokenCredential)

data class PlatformAuthorizationRequest(
    val scopes: List<String>,
    val hostedDomain: String?,
    val accountEmail: String?,
    val serverClientIdForForcedRefreshToken: String?,
)

data class PlatformRevokeAccessRequest(val accountEmail: String, val scopes: List<String>)

enum class AuthorizeFailureType { API_EXCEPTION }

data class AuthorizeFailure(val type: AuthorizeFailureType, val message: String?, val details: String?)

/** The plugin's codec: the standard one that also writes the results above (each as the list of its fields). */
object MessagesCodec : StandardMessageCodec() {
    override fun writesOwn(value: Any) =
        value is GetCredentialSuccess || value is GetCredentialFailure || value is AuthorizeFailure || value is SignInSuccess || value is SignInError
}
