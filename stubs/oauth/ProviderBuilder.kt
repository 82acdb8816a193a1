// Stand-in for oauth.ProviderBuilder, the renamed Firebase Auth OAuthProvider builder: the provider id and
// the auth instance it signs in with.
package oauth

import com.google.firebase.auth.FirebaseAuth

class ProviderBuilder(val providerId: String, val auth: FirebaseAuth)
