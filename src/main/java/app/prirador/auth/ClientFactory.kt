package app.prirador.auth

import android.content.Context
import com.google.android.gms.auth.api.identity.AuthorizationClient

/** The authorization client of Google sign-in for this context. */
object ClientFactory {
    fun create(context: Context): AuthorizationClient = AuthorizationClient(context)
}
