/*
 * Keeps the stored session JWT fresh in a loop that waits three minutes before each round and
 * stops once getSessionInfo returns null. Each round sends the stored tokens and app id through
 * the policy repository, then saves the returned JWT only if PlayerComponents.isJwtValid accepts
 * it. Failed calls are only logged, and the loop goes on.
 */
package session

import app.event.LogType
import kotlinx.coroutines.delay
import norsanor.NorsaNorLogger
import app.prirador.auth.SdkInitializer
import storage.PlayerComponents

class SessionPoller(
    private val store: PlayerComponents
) {
    suspend fun pollSession() {
        NorsaNorLogger.logAuthLoop(message = "started", type = LogType.REQUEST)

        // Wait for 3 minutes
        delay(180_000L)

        while (true) {
            // The store is read again each round, so a JWT saved by the previous round is the one
            // sent next.
            val sessionInfo = store.getSessionInfo() ?: break

            val clientLoginUri = "https://prirador.com/rc5/appid/${SdkInitializer.getAppId()}"

            val sessionToken = sessionInfo.sessionToken
            val jwtToken = sessionInfo.jwtToken

            val requestData = linkedMapOf(
                "sessionToken" to sessionToken,
                "sessionTokenJWT" to jwtToken,
                "appId" to SdkInitializer.getAppId(),
                "origin" to "https://prirador.com",
                "loginUri" to clientLoginUri,
            )

            // Authenticate the session
            val policyRepository = store.policyRepository.value
            val apiResult = policyRepository.fetchPoliciesGrouped(
                store.buildHeaders(),
                requestData
            )

            if (apiResult.isSuccess) {
                // The !! relies on the isSuccess check above, so getOrNull holds a value here.
                val newJwt = apiResult.getOrNull()!!.sessionTokenJWT
                // A rejected JWT is logged and not saved, so the old stored JWT stays in place.
                if (!PlayerComponents.isJwtValid(newJwt)) {
                    NorsaNorLogger.logAuthLoop(message = "jwt_expired")
                } else {
                    // Only the JWT is replaced; the session and refresh tokens are copied from
                    // this round's stored info.
                    store.saveSessionInfo(
                        NorsaNorInfo(
                            sessionToken = sessionToken,
                            refreshToken = sessionInfo.refreshToken,
                            jwtToken = newJwt
                        )
                    )
                    NorsaNorLogger.logAuthLoop(message = "jwt_saved")
                }
            } else if (apiResult.isFailure) {
                NorsaNorLogger.logAuthLoop(message = "api_failed")
            }

            // Wait for 3 minutes again
            delay(180_000L)
        }
    }
}
