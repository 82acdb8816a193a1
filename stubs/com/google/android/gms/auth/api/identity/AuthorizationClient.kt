// Stand-in for Google sign-in's authorization service (Play services' AuthorizationClient; a sign-in service
// that can't be had here), under the R8 names the code calls: l the session id, c() runs a task API call,
// d() authorizes. No real accounts: a request without an account needs the user to pick one (the
// answer carries a pending intent; the activity result then names the account, EXTRA_ACCOUNT); with
// one, the requested scopes are granted and an access token (and, with a server client id, an auth
// code) is issued for them. Clearing a token or revoking an account's scopes drops the grants.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class AuthorizationClient(private val context: Context) {
    @JvmField val l: String = UUID.randomUUID().toString()

    fun c(method: Int, call: Ja.r_2): Task<Any?> =
        try {
            Tasks.forResult(call.d!!.invoke())
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    fun d(request: AuthorizationRequest): Task<AuthorizationResult> {
        val scopes = ArrayList(request.scopes.map { it.scopeUri })
        val account = request.account
            ?: return Tasks.forResult(
                AuthorizationResult(null, null, null, PendingIntent.getActivity(context, 0,
                    Intent(ACTION_CHOOSE_ACCOUNT).setPackage(context.packageName)
                        .putStringArrayListExtra(EXTRA_SCOPES, scopes).putExtra(EXTRA_SERVER_CLIENT_ID, request.serverClientId),
                    PendingIntent.FLAG_IMMUTABLE)),
            )
        return Tasks.forResult(grant(account.name, scopes, request.serverClientId))
    }

    /** The authorization the account chooser's result completes. */
    fun getAuthorizationResultFromIntent(data: Intent): AuthorizationResult =
        grant(data.getStringExtra(EXTRA_ACCOUNT) ?: throw IllegalArgumentException("no account chosen"),
            data.getStringArrayListExtra(EXTRA_SCOPES) ?: arrayListOf(), data.getStringExtra(EXTRA_SERVER_CLIENT_ID))

    private fun grant(account: String, scopes: List<String>, serverClientId: String?): AuthorizationResult {
        val token = "stand-in-token." + UUID.randomUUID()
        synchronized(grants) { grants[token] = account to scopes }
        val code = serverClientId?.let { "stand-in-code.$it." + UUID.randomUUID() }
        return AuthorizationResult(token, code, scopes, null)
    }

    fun clearToken(request: ClearTokenRequest): Any? = synchronized(grants) { grants.remove(request.token); null }

    fun revokeAccess(request: RevokeAccessRequest): Any? = synchronized(grants) {
        val scopes = request.a.map { it.scopeUri }.toSet()
        grants.entries.removeAll { it.value.first == request.b.name && it.value.second.any { s -> s in scopes } }
        null
    }

    companion object {
        const val ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.auth.CHOOSE_ACCOUNT"
        const val EXTRA_ACCOUNT = "account"
        const val EXTRA_SCOPES = "scopes"
        const val EXTRA_SERVER_CLIENT_ID = "serverClientId"

        /** Access tokens issued and not cleared or revoked: token to (account, scopes). */
        @JvmField val grants = HashMap<String, Pair<String, List<String>>>()
    }
}
