// Stand-in for app.firebase.json.ActionLink, the renamed Firebase Auth email action link parser: the link
// must carry a mode (its operation) and an oobCode, else IllegalArgumentException; operationCodes maps an
// operation to its code (4: sign in with the link).
package app.firebase.json

import android.net.Uri

class ActionLink(link: String) {
    val operation: String

    init {
        val uri = Uri.parse(link)
        val mode = uri.getQueryParameter("mode")
        val code = uri.getQueryParameter("oobCode")
        require(!mode.isNullOrEmpty() && !code.isNullOrEmpty()) { "Not an email action link: $link" }
        operation = mode
    }

    companion object {
        val operationCodes: Map<String, Int> = mapOf(
            "resetPassword" to 0,
            "verifyEmail" to 1,
            "recoverEmail" to 2,
            "signIn" to 4,
        )
    }
}
