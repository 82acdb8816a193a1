package app.prirador.auth

import app.onetap.response.IntentRequest
import app.onetap.response.PriradorResponse
import org.json.JSONObject

/**
 * The login SDK's shared state: the backend state of this start, the tokens and ids of the running
 * transaction and the SDK's switches. The other names the SDK's classes use for it (AuthSdk,
 * SdkConstants, SdkSettings, SdkContext, auth.SdkState, sdk.SdkSession) are aliases of this object.
 */
object PriradorSdk {
    /** The backend state fetched by UserAuthManager: the {state} of every transaction path. */
    var sessionToken: String = ""

    @JvmName("sessionTokenValue")
    fun getSessionToken(): String = sessionToken

    fun currentState(): String = sessionToken

    /** The channel (auth type) of the running transaction. */
    var sessionId: String = ""

    /** The delivery channel the backend last reported ("NA" until known). */
    var deviceId: String = "NA"

    @JvmName("updateDeviceId")
    fun setDeviceId(id: String) {
        deviceId = id
    }

    /** The transaction's asId and token, set from each intent reply. */
    var clientId: String = ""
    var clientToken: String = ""

    @JvmName("clientIdValue")
    fun getClientId(): String = clientId

    @JvmName("clientTokenValue")
    fun getClientToken(): String = clientToken

    /** The signed-in user's uid, once the backend has given one. */
    var uid: String? = null

    @JvmName("uidValue")
    fun getUid(): String? = uid

    fun onFetchUId(uid: String) {
        this.uid = uid
    }

    var isDebug: Boolean = false

    @JvmName("debugValue")
    fun isDebug(): Boolean = isDebug

    val isDebugLogEnabled: Boolean get() = isDebug

    var isInitInProgress: Boolean = false
    var initInProgress: Boolean
        get() = isInitInProgress
        @JvmName("updateInitInProgress") set(value) { isInitInProgress = value }

    var isVerificationPending: Boolean = false
    var verificationPending: Boolean
        get() = isVerificationPending
        @JvmName("updateVerificationPending") set(value) { isVerificationPending = value }

    /** A Google or Facebook SDK login, whose channel names the app gets back. */
    var isNativeSdkLogin: Boolean = false

    /** The intelligence request id of the last fingerprinting job, sent as rsId. */
    var pendingToken: String? = null

    @JvmName("pendingTokenValue")
    fun getPendingToken(): String? = pendingToken

    var intelRequestId: String?
        get() = pendingToken
        set(value) { pendingToken = value }

    /** The request waiting for an OTP verification. */
    var pendingRequest: IntentRequest? = null
    var isOnetapAutoRead: Boolean = false
    var isSimTrackingEnabled: Boolean = true
    var versionName: String = ""
    var platform: String = ""

    /** The login target sent when a request has no phone number. */
    var defaultIdentifier: String = ""

    /** Where the app's login page redirects to. */
    @JvmName("redirectUriValue")
    fun getRedirectUri(): String = "https://prirador.com/rc5/appid/$appId"

    /** The newest manager: late results and poll results are delivered to it. */
    var session: PriradorV2Manager? = null

    val appId: String get() = if (SdkInitializer.initialized) SdkInitializer.getAppId() else ""
    val customerId: String? get() = uid
    val configId: String get() = appId
    val timestamp: Long get() = System.currentTimeMillis()
    val requestId: String? get() = pendingToken
    val eventOrigin: String get() = "SDK"
    val eventContext: String get() = sessionId

    val sdkInfo = SdkInfo("2.0.0")

    class SdkInfo(val version: String)

    /** The device details last sent with an intent. */
    val deviceContext = DeviceContext()

    class DeviceContext {
        var deviceDetails: JSONObject? = null
    }

    fun tsId(): String = SdkInitializer.getClientId()

    fun merchantId(): String = appId

    /** Starts a login on the current manager, answering the callback. */
    suspend fun processRequest(request: IntentRequest, callback: (PriradorResponse) -> Unit) {
        session?.initiateAuth(request, "", callback, callback)
    }
}

typealias AuthSdk = PriradorSdk
typealias SdkConstants = PriradorSdk
typealias SdkSettings = PriradorSdk
typealias SdkContext = PriradorSdk
typealias SdkDependencies = SdkInitializer
