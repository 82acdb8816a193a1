// Stand-in for the google_sign_in Android plugin class (renamed; the tree has its handler, not the plugin):
// binds one BasicMessageChannel per method, com.drarotor.app/google_sign_in.<method>, to
// GoogleSignInHandler(this, kind), turning the Dart side's maps into the handler's request types as the
// plugin's codec does, and hands the authorization activity result (request 53294) to the waiting callback.
package app.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import authorization.SignInError
import authorization.SignInErrorCode
import authorization.SignInSession
import authorization.SignInSuccess
import app.prirador.auth.ClientFactory
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import results.ResultDispatcher

class SignInPlugin(val context: Context, messenger: BinaryMessenger) : SignInSession(null), ResolveContinuation {
    private val channels = METHODS.mapIndexed { kind, method ->
        BasicMessageChannel(messenger, "$CHANNEL_PREFIX$method", MessagesCodec).also { channel ->
            val handler = GoogleSignInHandler(this, kind)
            channel.setMessageHandler { message, reply -> handler.onMessage(decode(kind, message), reply::reply) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun decode(kind: Int, message: Any?): Any? {
        val args = message as? List<Any?> ?: return message
        val request = args.firstOrNull() as? Map<String, Any?> ?: return message
        fun scopes() = request["scopes"] as List<String>
        val decoded: Any = when (kind) {
            1 -> (request["googleIdOptionParams"] as Map<String, Any?>?).let { options ->
                GetCredentialRequestParams(
                    request["useButtonFlow"] as Boolean? ?: false,
                    GoogleIdOptionParams(options?.get("filterToAuthorized") as Boolean? ?: false, options?.get("autoSelectEnabled") as Boolean? ?: false),
                    request["serverClientId"] as String?, request["hostedDomain"] as String?, request["nonce"] as String?,
                )
            }
            4 -> PlatformAuthorizationRequest(scopes(), request["hostedDomain"] as String?, request["accountEmail"] as String?,
                request["serverClientIdForForcedRefreshToken"] as String?)
            5 -> PlatformRevokeAccessRequest(request["accountEmail"] as String, scopes())
            else -> return message
        }
        return listOf(decoded) + args.drop(1)
    }

    /** True when the result was the authorization's (request 53294). */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_AUTHORIZE) return false
        val callback = pendingCallback ?: return true
        pendingCallback = null
        if (resultCode != Activity.RESULT_OK || data == null) {
            ResultDispatcher.send(callback, SignInError(SignInErrorCode.UNAUTHORIZED, "Authorization was not granted", null))
        } else {
            val result = ClientFactory.create(context).getAuthorizationResultFromIntent(data)
            ResultDispatcher.send(callback, SignInSuccess(result.b, result.d, result.a))
        }
        return true
    }

    fun dispose() {
        channels.forEach { it.setMessageHandler(null) }
        activity = null
    }

    companion object {
        const val CHANNEL_PREFIX = "com.drarotor.app/google_sign_in."
        const val REQUEST_AUTHORIZE = 53294

        /** In the handler's kind order: 0 server client id ... 5 revoke. */
        val METHODS = listOf("getServerClientId", "getCredential", "clearCredentialState", "clearAuthorizationToken", "authorize", "revokeAccess")
    }
}
