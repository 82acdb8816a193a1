// Stand-in for bridge.CredentialCallbackImpl, the google_sign_in plugin's (R8-merged, renamed) Credential
// Manager callback. Kind 7 answers a get-credential request: a Google ID token credential as
// GetCredentialSuccess, another credential or an error as GetCredentialFailure. Kind 21 answers clearing
// the credential state: [null], or the error.
package bridge

import android.os.Bundle
import app.signin.GetCredentialFailure
import app.signin.GetCredentialFailureType
import app.signin.GetCredentialSuccess
import app.signin.PlatformGoogleIdTokenCredential
import app.signin.SignInPlugin
import credentials.CustomCredential
import credentials.GetCredentialResponse
import replies.ReplyCallback
import results.ResultDispatcher

class CredentialCallbackImpl(
    @JvmField val kind: Int,
    @JvmField val plugin: SignInPlugin,
    @JvmField val callback: ReplyCallback,
    @JvmField val flag: Boolean,
) : R0.n_2 {
    override fun onResult(result: Any?) {
        if (kind == 21) return callback.onResult(null)
        val credential = (result as GetCredentialResponse).credential
        if (credential !is CustomCredential || credential.type != "$GOOGLE_ID.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
            return ResultDispatcher.send(callback,
                GetCredentialFailure(GetCredentialFailureType.UNEXPECTED_CREDENTIAL_TYPE, "Unexpected credential type: $credential", null))
        }
        val data: Bundle = credential.data
        fun get(key: String) = data.getString("$GOOGLE_ID.BUNDLE_KEY_$key")
        ResultDispatcher.send(callback, GetCredentialSuccess(PlatformGoogleIdTokenCredential(
            get("DISPLAY_NAME"), get("FAMILY_NAME"), get("GIVEN_NAME"), get("ID")!!, get("ID_TOKEN")!!, get("PROFILE_PICTURE_URI"))))
    }

    override fun c(e: Throwable) {
        if (kind == 21) return callback.error(e)
        val type = if (e is S0.i_2) GetCredentialFailureType.PROVIDER_CONFIGURATION_ISSUE else GetCredentialFailureType.UNKNOWN
        ResultDispatcher.send(callback, GetCredentialFailure(type, e.message, null))
    }

    companion object {
        private const val GOOGLE_ID = "com.google.android.libraries.identity.googleid"
    }
}
