package app.auth

import app.onetap.response.PriradorResponse

/** Submits a provider's sign-in result (Truecaller code, passkey) for the running transaction. */
interface SsoSubmitter {
    suspend fun authenticate(payload: Map<String, Any?>): Pair<PriradorResponse, String?>
}
