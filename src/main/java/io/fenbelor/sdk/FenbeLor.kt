/*
 * Holds the SDK's one instance and its state. configureSDK stores the app key and token in the
 * companion, and init builds an ApiClient, sets its signature, keeps the application context and
 * queues an initialize call through ApiWorkScheduler. Every later call first passes
 * requireContext, so it throws until init has stored a context. Most calls then queue their work
 * and return the scheduler's Boolean, while getAttributionData asks the server and waits for the
 * answer. configureSDK has to run before init: without a token, initRequest throws and init
 * returns a failed Result.
 */
package io.fenbelor.sdk

import android.content.Context
import android.os.Build
import io.fenbelor.sdk.models.IntegrationData
import io.fenbelor.sdk.models.request.CapturePaymentRequest
import io.fenbelor.sdk.models.request.InitRequest
import io.fenbelor.sdk.models.request.RemovePaymentRequest
import io.fenbelor.sdk.network.ApiClient
import io.fenbelor.sdk.utils.InstallInstanceIdProvider
import io.fenbelor.sdk.utils.MetaInstallReferrerProvider
import io.fenbelor.sdk.work.ApiWorkScheduler

/**
 * The SDK's entry point. configureSDK sets the app key and token, init the signing keys and the
 * client, and queues the initialize call. Every other call before init throws
 * IllegalStateException.
 */
class FenbeLor private constructor() {
    /**
     * Stays null until init, and requireContext treats null as "not initialized".
     */
    private var context: Context? = null
    private var apiClient: ApiClient? = null
    private var debug = false

    /**
     * secretKey and keyId sign the requests. When they are not given, the SDK's defaults are used:
     * apiSecret as the secret and the app key as the key id.
     */
    suspend fun init(
        context: Context,
        apiSecret: String,
        secretKey: String? = null,
        keyId: String? = null,
        debug: Boolean = false,
    ): Result<Boolean> = runCatching {
        val appContext = context.applicationContext
        val client = ApiClient(appContext)
        // appKey is read from the companion here, so it is used as the key id only when
        // configureSDK ran before init; with neither keyId nor an app key, no signature is set.
        val signingKeyId = keyId ?: appKey
        // setSDKSignature must come before the client's first call.
        if (signingKeyId != null) client.setSDKSignature(signingKeyId, secretKey ?: apiSecret)
        // The context has to be stored before initRequest, which reads it through requireContext
        // and would otherwise throw.
        this.context = appContext
        this.apiClient = client
        this.debug = debug
        val request = initRequest()
        // The Result carries enqueueInitialize's Boolean, and any exception above, such as a
        // missing token, becomes a failed Result instead of being thrown.
        ApiWorkScheduler.enqueueInitialize(
            appContext,
            token = request.token,
            packageVersion = request.packageVersion,
            appVersion = request.appVersion,
            deviceData = deviceData(),
            platform = request.platform,
            installInstanceId = request.installInstanceId,
            debug = debug,
        )
    }

    internal fun requireContext(): Context =
        context ?: throw IllegalStateException("FenbeLor is not initialized: call init first")

    /**
     * requireContext throws before init, and init sets the context and the client together, so the
     * !! below is reached only once the client exists.
     */
    internal fun apiClient(): ApiClient {
        requireContext()
        return apiClient!!
    }

    private fun deviceData(): Map<String, Any> = mapOf(
        "manufacturer" to Build.MANUFACTURER,
        "model" to Build.MODEL,
        "osVersion" to Build.VERSION.RELEASE,
        "sdkInt" to Build.VERSION.SDK_INT,
    )

    /**
     * appVersion falls back to "" when the package has no versionName, and the install instance id
     * is read or created through InstallInstanceIdProvider.
     */
    private suspend fun initRequest(): InitRequest {
        val context = requireContext()
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return InitRequest(
            token = token ?: throw IllegalStateException("FenbeLor is not configured: call configureSDK first"),
            packageVersion = SDK_VERSION,
            appVersion = packageInfo.versionName ?: "",
            deviceData = deviceData(),
            platform = "android",
            installInstanceId = InstallInstanceIdProvider.getOrCreate(context),
            debug = debug,
        )
    }

    /** Asks the server directly (not queued): the caller waits for the answer. */
    suspend fun getAttributionData(): Map<String, Any?> {
        // handleResponse wraps the answer in a Result, getOrThrow rethrows a failure to the
        // caller, and a reply whose data is null comes back as an empty map.
        val response = apiClient().apiService.getAttributionData(initRequest())
        return ApiClient.handleResponse(response).getOrThrow().data ?: emptyMap()
    }

    suspend fun setCustomerUserId(userId: String): Boolean =
        ApiWorkScheduler.enqueueSetCustomerUserId(requireContext(), userId)

    suspend fun handleDeeplink(deeplink: String): Boolean {
        val context = requireContext()
        // The Meta install referrer is read when the call is made and then queued with the
        // deeplink.
        val referrer = MetaInstallReferrerProvider(context).getMetaInstallReferrerData()
        return ApiWorkScheduler.enqueueHandleDeeplink(context, deeplink, referrer)
    }

    suspend fun setAdditionalData(data: IntegrationData): Boolean =
        ApiWorkScheduler.enqueueSetAdditionalData(requireContext(), data)

    suspend fun capturePayment(request: CapturePaymentRequest): Boolean =
        ApiWorkScheduler.enqueueCapturePayment(requireContext(), request)

    suspend fun removePayment(request: RemovePaymentRequest): Boolean =
        ApiWorkScheduler.enqueueRemovePayment(requireContext(), request)

    companion object {
        const val SDK_VERSION = "1.0.0"

        // Volatile, so a key and token written by configureSDK on one thread are seen by init on
        // another.
        @Volatile private var appKey: String? = null
        @Volatile private var token: String? = null

        // Created with the companion, so getInstance returns the same object every time.
        private val instance = FenbeLor()

        fun getInstance(): FenbeLor = instance

        fun configureSDK(appKey: String, token: String) {
            this.appKey = appKey
            this.token = token
        }
    }
}
