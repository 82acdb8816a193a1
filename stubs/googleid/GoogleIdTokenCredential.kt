// Stand-in for googleid.GoogleIdTokenCredential, the renamed Google ID token credential.
package googleid

import android.net.Uri

class GoogleIdTokenCredential(
    val id: String,
    val idToken: String,
    val displayName: String?,
    val familyName: String?,
    val givenName: String?,
    val profilePictureUri: Uri?,
    val phoneNumber: String?,
)
