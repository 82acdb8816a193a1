// Stands in for the Truecaller app (a device app that signs the user in and returns an OAuth
// authorization code for a PKCE challenge). The code is derived from the asking package, the
// state and the challenge, so the backend stand-in can check it against the code verifier.
package truecaller

import java.security.MessageDigest
import java.util.Base64

object TruecallerApp {
    /** Whether the app is installed; a test may switch it off to see the failure path. */
    @Volatile
    var installed = true

    fun authorize(packageName: String, state: String, codeChallenge: String): String {
        check(installed) { "Truecaller app is not installed" }
        return codeFor(packageName, state, codeChallenge)
    }

    fun codeFor(packageName: String, state: String, codeChallenge: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest("$packageName:$state:$codeChallenge".toByteArray())
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
    }
}
