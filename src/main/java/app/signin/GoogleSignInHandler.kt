/*
 * Routes messages arriving on a channel to one of six sign-in operations, selected by the
 * handlerType fixed when the instance is built. Type 0 answers directly with the string resource
 * named "default_web_client_id". Types 1 to 4 and the fallback branch wrap the reply in a
 * ReplyCallback and hand it to credential-provider or client callbacks that answer later. Each
 * branch casts plugin to SignInPlugin and reads its arguments by position from the message list.
 * Credential-provider callbacks share one cached thread pool held in the companion object.
 */
package app.signin

import credentials.CredentialProviderFactory
import android.accounts.Account
import android.util.Log
import app.prirador.auth.ClientFactory
import bridge.CredentialCallbackImpl
import channel.MessageHandler
import channel.MessageReply
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.ClearTokenRequest
import com.google.android.gms.auth.api.identity.RevokeAccessRequest
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import listeners.AuthorizeFailureListener
import replies.ReplyCallback
import results.ResultDispatcher
import java.util.ArrayList
import java.util.concurrent.Executors

@Suppress("TooManyFunctions")
class GoogleSignInHandler(private val plugin: ResolveContinuation, private val handlerType: Int) : MessageHandler {

    @Suppress("NestedBlockDepth", "UNCHECKED_CAST")
    @SuppressWarnings("TooGenericExceptionCaught", "ReturnCount")
    override fun onMessage(message: Any?, reply: MessageReply) {
        // The branch depends only on handlerType, so one handler instance serves exactly one kind
        // of message, whatever the message holds.
        when (handlerType) {
            0 -> {
                // On success the reply is a one-element list holding the id, or null when the
                // resource is absent, because getIdentifier returns 0 for an unknown name; on
                // failure it is a three-element list.
                val result: List<Any?> = try {
                    val context = (plugin as SignInPlugin).context
                    val identifier = context.resources
                        .getIdentifier("default_web_client_id", "string", context.packageName)
                    listOf(if (identifier != 0) context.getString(identifier) else null)
                } catch (e: Throwable) {
                    // A SignInException supplies its own code and message with null details; any
                    // other throwable yields its simple class name, its toString, and a string
                    // with its cause and stack trace.
                    when (e) {
                        is SignInException -> listOf(e.code, e.errorMessage, null)
                        else -> listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(result)

            }
            1 -> {
                // This cast runs before the try block, so a ClassCastException here is not turned
                // into a GetCredentialFailure reply.
                val request = (message as List<Any?>)[0] as GetCredentialRequestParams
                val callback = ReplyCallback(reply, 14)
                val signInPlugin = plugin as SignInPlugin
                try {
                    val serverClientId = request.serverClientId
                    // A null or empty serverClientId skips the provider entirely and replies
                    // MISSING_SERVER_CLIENT_ID.
                    if (serverClientId != null && serverClientId.isNotEmpty()) {
                        val activity = signInPlugin.activity
                        // The provider call below needs the plugin's current activity; without one
                        // the reply is NO_ACTIVITY.
                        if (activity == null) {
                            ResultDispatcher.send(
                                callback,
                                GetCredentialFailure(GetCredentialFailureType.NO_ACTIVITY, "No activity available", null)
                            )
                        } else {
                            val nonce = request.nonce
                            val hostedDomain = request.hostedDomain
                            // useButtonFlow chooses the X9.b_2 option, which receives the hosted
                            // domain; the other branch passes the nonce and the two
                            // googleIdOptionParams flags to X9.a_2 instead, and hostedDomain goes
                            // unused.
                            val credentialOption = if (request.useButtonFlow) {
                                X9.b_2(serverClientId, hostedDomain, nonce)
                            } else {
                                val idOptionParams = request.googleIdOptionParams
                                val filterToAuthorized = idOptionParams.filterToAuthorized
                                val autoSelectEnabled = idOptionParams.autoSelectEnabled
                                if (serverClientId.length <= 0) {
                                    throw IllegalArgumentException("serverClientId should not be empty")
                                }
                                X9.a_2(serverClientId, nonce, filterToAuthorized, autoSelectEnabled)
                            }
                            // The credential request always carries exactly one option.
                            val options = arrayListOf(credentialOption)
                            val credentialRequest = R0.w_2(options.toList())
                            val credentialCallback: R0.n_2 = CredentialCallbackImpl(7, signInPlugin, callback, false)
                            // When no provider is found, the error still goes through
                            // credentialCallback, so the caller receives its answer by the same
                            // route as a provider failure.
                            val provider = CredentialProviderFactory.getBestAvailableProvider(CredentialProviderFactory(0, activity), credentialRequest)
                            if (provider == null) {
                                credentialCallback.c(
                                    S0.i_2("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added")
                                )
                            } else {
                                // The provider delivers its result on callbackExecutor, so the
                                // callback runs on a pool thread rather than on the calling
                                // thread.
                                provider.onGetCredential(activity, credentialRequest, null, callbackExecutor, credentialCallback)
                            }
                        }
                    } else {
                        ResultDispatcher.send(
                            callback,
                            GetCredentialFailure(
                                GetCredentialFailureType.MISSING_SERVER_CLIENT_ID,
                                "CredentialManager requires a serverClientId.",
                                null
                            )
                        )
                    }
                } catch (e: RuntimeException) {
                    // Any RuntimeException raised inside the try, including from building the
                    // option or request, becomes an UNKNOWN failure with the message and a
                    // cause-plus-stack-trace detail string.
                    ResultDispatcher.send(
                        callback,
                        GetCredentialFailure(
                            GetCredentialFailureType.UNKNOWN,
                            e.message,
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    )
                }
            }
            // Clearing credential state reads nothing from the message; it only needs the plugin's
            // context.
            2 ->{
                val callback = ReplyCallback(reply, 15)
                val signInPlugin = plugin as SignInPlugin
                val context = signInPlugin.context
                val clearRequest = R0.a_2()
                val clearCallback = CredentialCallbackImpl(21, signInPlugin, callback, false)
                // Here the provider is looked up by a type string rather than by a request object.
                val provider = CredentialProviderFactory.getBestAvailableProvider(CredentialProviderFactory(0, context), "androidx.credentials.TYPE_CLEAR_CREDENTIAL_STATE")
                if (provider == null) {
                    // A missing provider is reported through clearCallback, as in branch 1.
                    clearCallback.c(S0.a_2())
                } else {
                    provider.onClearCredential(clearRequest, null, callbackExecutor, clearCallback)
                }
            }
            3 -> {
                val token = (message as List<Any?>)[0] as String
                val callback = ReplyCallback(reply, 16)
                val signInPlugin = plugin as SignInPlugin
                val client = ClientFactory.create(signInPlugin.context)
                val sessionId = client.l
                val request = ClearTokenRequest(token, sessionId)
                // The revoke branch repeats this builder sequence and differs only in the feature
                // and in the Q3 call; both then register one listener class for success and for
                // failure, so that class must handle both outcomes.
                val builder = Ja.r_2.b()
                builder.e = arrayOf<Feature>(F9.f_2.d)
                builder.d = Q3.l(5, client, request)
                builder.c = 1721
                client.c(1, builder.a())
                    .addOnSuccessListener(ClearTokenListener(callback))
                    .addOnFailureListener(ClearTokenListener(callback))
            }
            4 -> {
                // The message carries the authorization request at index 0 and a Boolean at index
                // 1, and that Boolean is passed on to the success listener.
                val args = message as List<Any?>
                val request = args[0] as PlatformAuthorizationRequest
                val withListener = args[1] as Boolean
                val callback = ReplyCallback(reply, 17)
                val signInPlugin = plugin as SignInPlugin
                try {
                    // Scope strings are wrapped one by one in request order.
                    val scopes = ArrayList<Scope>()
                    val accountEmail = request.accountEmail
                    for (scope in request.scopes) {
                        scopes.add(Scope(scope))
                    }
                    n9.u_2.a("requestedScopes cannot be null or empty", !scopes.isEmpty())
                    val hostedDomain = request.hostedDomain
                    if (hostedDomain != null) {
                        n9.u_2.e(hostedDomain)
                    }
                    val serverClientId = request.serverClientIdForForcedRefreshToken
                    // 1 when a server client id asks for offline access with a forced refresh token
                    val forcedRefresh = if (serverClientId != null) 1 else 0
                    val account = if (accountEmail != null) Account(accountEmail, "com.google") else null
                    // Both forced-refresh arguments come from one test: a non-null serverClientId
                    // gives true and 1, while null gives false and 0. The account is built only
                    // when an email is given, with the type "com.google".
                    val authorizationRequest = AuthorizationRequest(
                        scopes, serverClientId, forcedRefresh != 0, false, account, hostedDomain,
                        null, false, null, false, forcedRefresh
                    )
                    // Success goes to a listener that also receives the plugin and the
                    // withListener flag; failures go to AuthorizeFailureListener.
                    ClientFactory.create(signInPlugin.context).d(authorizationRequest)
                        .addOnSuccessListener(com.google.firebase.messaging.g_2(signInPlugin, withListener, callback))
                        .addOnFailureListener(AuthorizeFailureListener(callback, 10))
                } catch (e: RuntimeException) {
                    // A RuntimeException thrown while building the request or starting the call is
                    // reported as API_EXCEPTION, with the same detail format as branch 1.
                    ResultDispatcher.send(
                        callback,
                        AuthorizeFailure(
                            AuthorizeFailureType.API_EXCEPTION,
                            e.message,
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    )
                }
            }
            else -> {
                // Any handlerType other than 0 to 4 reaches this branch, which expects a
                // revoke-access request at index 0.
                val request = (message as List<Any?>)[0] as PlatformRevokeAccessRequest
                val callback = ReplyCallback(reply, 13)
                val signInPlugin = plugin as SignInPlugin
                val scopes = ArrayList<Scope>()
                for (scope in request.scopes) {
                    scopes.add(Scope(scope))
                }
                val client = ClientFactory.create(signInPlugin.context)
                val account = Account(request.accountEmail, "com.google")
                val scopeList = F9.k.n(scopes)
                // This first request only carries the converted scope list and the account; the
                // request actually sent is rebuilt from its a and b fields with the value read
                // from client.l added.
                val revokeRequest = RevokeAccessRequest(scopeList, account, null)
                val sessionId = client.l
                val sessionRevokeRequest = RevokeAccessRequest(revokeRequest.a, revokeRequest.b, sessionId)
                val builder = Ja.r_2.b()
                builder.e = arrayOf<Feature>(F9.f_2.c)
                builder.d = Q3.e_2(5, client, sessionRevokeRequest)
                builder.c = 1721
                client.c(1, builder.a())
                    .addOnSuccessListener(RevokeAccessListener(callback))
                    .addOnFailureListener(RevokeAccessListener(callback))
            }
        }
    }

    companion object {
        /**
         * Because it lives in the companion object, this pool is shared by every handler instance;
         * a cached pool creates threads on demand and reuses idle ones.
         */
        private val callbackExecutor = Executors.newCachedThreadPool()
    }

}
