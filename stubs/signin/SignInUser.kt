// Stand-in for signin.SignInUser, the renamed user record of the credential-manager sign-in plugin.
package signin

data class SignInUser(
    val displayName: String?,
    val familyName: String?,
    val givenName: String?,
    val id: String,
    val idToken: String,
    val phoneNumber: String?,
    val pictureUri: String?,
)
