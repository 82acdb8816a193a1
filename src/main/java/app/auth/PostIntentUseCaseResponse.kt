package app.auth

import app.onetap.response.AuthParams
import app.onetap.response.PriradorResponse
import app.onetap.response.TokenAsIdUidTimerSettings
import prirador.network.AuthTypeFilter

/**
 * Only priradorResponse and isPollingRequired are required, and every other field defaults to null
 * or false.
 */
data class PostIntentUseCaseResponse(
    val intent: String? = null,
    val priradorResponse: PriradorResponse?,
    val tokenAsIdUIdAndTimerSettings: TokenAsIdUidTimerSettings? = null,
    val passkeyRequestStr: String? = null,
    val uid: String? = null,
    val sdkAuthParams: AuthParams? = null,
    val isPollingRequired: Boolean,
    val isSNA: Boolean = false,
    val policy: AuthTypeFilter? = null,
)
