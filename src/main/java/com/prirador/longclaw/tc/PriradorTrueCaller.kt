package com.prirador.longclaw.tc

import android.app.Activity
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import truecaller.TruecallerApp

/**
 * Truecaller sign-in with PKCE: a code verifier for this client, a code asked of the Truecaller app
 * for a state, delivered to the listener (start) or returned (getVerificationCode).
 */
class PriradorTrueCaller(private val activity: Activity, private val listener: TrueCallerResultListener) {
    val codeVerifier: String = ByteArray(32).also { SecureRandom().nextBytes(it) }.let {
        Base64.getUrlEncoder().withoutPadding().encodeToString(it)
    }

    /** The state of the last start. */
    var state: String = ""
        private set

    private val codeChallenge: String
        get() = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray()))

    fun start() {
        state = UUID.randomUUID().toString()
        val (error, code) = getVerificationCode(state)
        if (code != null) listener.onSuccess(OTOAuthData(code, state))
        else listener.onFailure(OTOAuthError(error?.message, 15001))
    }

    /** The authorization code for [state], or the error the Truecaller app gave. */
    fun getVerificationCode(state: String): Pair<Exception?, String?> = try {
        this.state = state
        Pair(null, TruecallerApp.authorize(activity.packageName, state, codeChallenge))
    } catch (e: Exception) {
        Pair(e, null)
    }
}
