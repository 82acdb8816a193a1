package app.auth

import app.model.PollingConfig
import app.onetap.response.AuthParams
import app.onetap.response.AuthRequest
import app.onetap.response.PriradorResponse
import app.onetap.response.TokenAsIdUidTimerSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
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
) {
    /**
     * The same result under the names IntentRequestCoroutine writes: a device intent is the
     * verification URL of silent network auth.
     */
    constructor(
        intent: String? = null,
        onetapResponse: PriradorResponse?,
        timerSettings: TokenAsIdUidTimerSettings? = null,
        asId: String? = null,
        initiateNetworkRequest: AuthParams? = null,
        onetapResponseFromRedirections: Boolean,
        authTypeFilter: AuthTypeFilter? = null,
        deviceIntent: String? = null,
        passkeyRequestStr: String? = null,
    ) : this(
        intent = deviceIntent ?: intent,
        priradorResponse = onetapResponse,
        tokenAsIdUIdAndTimerSettings = timerSettings,
        passkeyRequestStr = passkeyRequestStr,
        uid = asId,
        sdkAuthParams = initiateNetworkRequest,
        isPollingRequired = onetapResponseFromRedirections,
        isSNA = deviceIntent != null,
        policy = authTypeFilter
    )

    /** The passkey request that opens the passkey flow. */
    val identifier: String? get() = passkeyRequestStr

    /** The URL silent network auth requests. */
    val token: String get() = intent.orEmpty()

    val config: PollingConfig? get() = tokenAsIdUIdAndTimerSettings?.let { PollingConfig(it.timerSettings) }

    val pollState: AuthTypeFilter? get() = policy

    /** Provider sign-ins to start, one for the SDK auth params when there are some. */
    val responseFlow: Flow<AuthRequest>
        get() = sdkAuthParams?.let { flowOf(AuthRequest(it.channel, it)) } ?: emptyFlow()
}
