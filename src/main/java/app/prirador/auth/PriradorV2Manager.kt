/*
 * Runs one auth session tied to a single Activity. Construction builds an optional SSL pin manager
 * and one network client that the lazily created helpers share, then flushes events and loads the
 * device identifier in the background. initializeSdk is expected to run first: it checks pins,
 * initialises otpFlow, resumes status polling and may offer the OneTap contacts dialog.
 * startAutoRead feeds OTPs from SMS or zero-tap into the shared autoReadState, and initiateAuth
 * gathers SIM and device details, may start fingerprinting by reflection, then hands the request
 * to the intent flows. Responses built here go through sendResponse, which filters background
 * OneTap results, stores SIM and session data on ONETAP responses, and posts to the current
 * callback on the main dispatcher.
 */
package app.prirador.auth

import analytics.EventDatabaseHelper
import android.app.Activity
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.fragment.app.FragmentActivity
import api.request.OtplessClient
import app.auth.AuthProvider
import app.auth.AuthService
import app.auth.OtpVerifier
import app.auth.PostIntentUseCase
import app.auth.PostIntentUseCaseResponse
import app.auth.TransactionStatusPoller
import app.auth.TrueCallerHost
import app.auth.TrueCallerResultHandler
import app.auth.UserAuthManager
import app.dispatch.CallbackDispatcher
import app.event.EventSource
import app.event.LogType
import app.onetap.response.DeviceFingerprintMode
import app.onetap.response.IntentRequest
import app.onetap.response.OnetapRequestData
import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseFactory
import app.onetap.response.ResponseType
import app.onetap.response.SslKind
import app.onetap.response.SslKindNone
import app.onetap.response.SslKindPinned
import app.prirador.auth.type.AuthType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.prirador.autoread.main.AutoReadSDK
import com.prirador.autoread.main.PriradorAutoReadZeroTapReceiver
import com.prirador.autoread.model.AutoReadChannel
import com.prirador.autoread.model.OTPAutoReadData
import com.prirador.longclaw.tc.PriradorTrueCaller
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.network.model.toVerifiedContact
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import device.DeviceInfo
import device.TelephonyUtils
import dialogs.OneTapDialog
import install.InstallationInfo
import intelligence.DeviceIntelligenceUseCase
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.OneTapController
import org.json.JSONObject
import pinning.HexCodec
import pinning.PinStore
import pinning.SslPinManager
import session.NorsaNorInfo
import session.SessionManager
import sms.SmsOtpReader
import state.AutoReadState
import ui.PriradorTruecallerHostFragment
import whatsapp.WhatsAppHandshake

/**
 * Runs auth for one Activity: SSL pin setup, OTP auto-read, SIM detail collection, and delivery of
 * every PriradorResponse to responseCallback on the main dispatcher.
 */
class PriradorV2Manager(
    val activity: Activity,
    val sslKind: SslKind
) : TrueCallerHost, AuthProvider {

    /**
     * Must be assigned before the first delivery, because currentResponseCallback reads it and an
     * unset lateinit throws. sendResponse reads it only when the main-dispatcher coroutine runs,
     * so assigning a new callback also redirects responses already queued but not yet delivered.
     */
    lateinit var responseCallback: (PriradorResponse) -> Unit

    /**
     * Outcome of the last fingerprint request started by initiateAuth. It is pending while the
     * module has not called back, completed with true or false once it has, and null when none was
     * started or the reflective call threw. Volatile so a job written on one IO thread is seen by
     * the next initiateAuth call on another.
     */
    @Volatile
    var fingerprintJob: CompletableDeferred<Boolean>? = null

    /**
     * Built only for SslKindPinned, with the pin store filled before the manager is created. It
     * stays null for SslKindNone, and initializeSdk treats a pinned kind with a null manager as a
     * failed check.
     */
    val sslManager: SslPinManager? = when (sslKind) {
        is SslKindPinned -> {
            val pinStore = PinStore()
            pinStore.updatePins(HexCodec.getPins())
            SslPinManager(activity.applicationContext, pinStore)
        }

        SslKindNone -> null
    }
    /**
     * Single network client; every helper created below receives this same instance, together with
     * the possibly null pin manager.
     */
    val priradorStorage = OtplessClient(activity, sslManager)

    /**
     * The helpers are lazy, so construction does only the work in init; each is created on its
     * first use and kept for the life of this manager.
     */
    private val postIntentUseCase by lazy {
        PostIntentUseCase(priradorStorage, this)
    }
    val requestHandler: TransactionStatusPoller by lazy { TransactionStatusPoller(priradorStorage) }
    internal val oneTapHandler: AuthService by lazy { AuthService(priradorStorage, this) }
    private val otpVerifier by lazy { OtpVerifier(priradorStorage, this) }
    /**
     * Bound to the companion sdkScope rather than this manager's scope, so its work is not tied to
     * one manager. init triggers the first access by launching flush.
     */
    internal val eventLogger by lazy {
        SessionEventTracker.getInstance(
            "", sdkScope
        )
    }
    private val deviceIdentifier by lazy { DeviceIdentifier(activity) }
    /**
     * Runs on this manager's own scope. initializeSdk calls initialize, then waits on its job
     * before reading merchantConfig.
     */
    internal val otpFlow: UserAuthManager by lazy {
        UserAuthManager(
            priradorStorage,
            coroutineScope
        )
    }
    /**
     * Inside apply, `this` is the handler, not the manager, so PriradorTrueCaller is given the
     * handler as its second argument. The handler's preferences come from a private file named
     * prirador_truecaller.
     */
    internal val authRepository: TrueCallerResultHandler by lazy {
        TrueCallerResultHandler(
            this
        ).apply {
            priradorTrueCaller = PriradorTrueCaller(activity, this)
            sharedPref = activity.getSharedPreferences("prirador_truecaller", Context.MODE_PRIVATE)
        }
    }

    /**
     * initiateAuth reads managerClass from this use case; when it is null, no fingerprint request
     * is made.
     */
    val deviceIntelligenceUseCase = DeviceIntelligenceUseCase { }

    /**
     * Held weakly so the manager does not keep a dismissed fragment alive; dismissHostDialog
     * clears it.
     */
    var hostFragmentRef: WeakReference<PriradorTruecallerHostFragment> =
        WeakReference(null)
    var authType: AuthType = DefaultAuthType
    val autoReadState = AutoReadState()
    /**
     * -1 means no subscription is recorded. sendResponse compares it with the default data
     * subscription on ONETAP responses and resets it to -1, as startOnetapAuth also does.
     */
    var lastSubscriptionId = -1
    var retryCount = -1
    /**
     * Copied from the request at the start of each initiateAuth call; NONE turns fingerprinting
     * off for that call.
     */
    var fingerprintMode = DeviceFingerprintMode.NONE
    var loginStage: LoginStage? = null
    var pendingRequestCode = -1

    fun getEventLogger(): SessionEventTracker = eventLogger

    /**
     * Per-manager IO scope. SupervisorJob keeps one failed child from cancelling its siblings, and
     * the empty handler absorbs uncaught exceptions of launched children so they neither crash the
     * process nor cancel the scope.
     */
    val coroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
    )

    companion object {
        // Shared by all managers through the companion. Response delivery, SIM-store writes and
        // poll resumption run here, so they are not tied to any one manager's scope.
        internal val sdkScope = CoroutineScope(
            Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
        )

        // Lets outside code build the INITIATE launch-failure response, which is private on the
        // instance.
        fun buildLaunchFailureResponse(manager: PriradorV2Manager, reason: String): PriradorResponse =
            manager.createLaunchFailureResponse(reason)
    }

    init {
        // Late Truecaller results and poll results are delivered to the newest manager.
        PriradorSdk.session = this
        // The fusion modules are optional; they are only loaded when present on the classpath.
        try {
            // Reads the object's INSTANCE field and invokes its getter with the Activity as
            // Context. Each of the five reflective exceptions caught below only produces a log
            // line in debug builds, so construction goes on without the module.
            var cls = Class.forName("com.prirador.fusiongoogle.GoogleFusionManager")
            var id = cls.getField("INSTANCE").get(null)
            cls.getMethod("getGoogleCredentialSdk", Context::class.java)
                .invoke(id, activity)
        } catch (e: ClassNotFoundException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        } catch (e: NoSuchFieldException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        } catch (e: IllegalAccessException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        } catch (e: NoSuchMethodException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        } catch (e: InvocationTargetException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        }
        try {
            // Same lookup as above, except that the getter takes the Activity itself instead of a
            // Context.
            var cls = Class.forName("com.prirador.fusionmeta.MetaFusionManager")
            var id = cls.getField("INSTANCE").get(null)
            cls.getMethod("getFacebookSignInSdk", Activity::class.java)
                .invoke(id, activity)
        } catch (e: ClassNotFoundException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        } catch (e: NoSuchFieldException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        } catch (e: IllegalAccessException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        } catch (e: NoSuchMethodException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        } catch (e: InvocationTargetException) {
            if (SdkConstants.isDebug) Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
        }
        // Two separate children, so flushing events and loading the device identifier block
        // neither the constructor nor each other.
        coroutineScope.launch {
            eventLogger.flush()
        }
        coroutineScope.launch {
            deviceIdentifier.load()
        }
    }

    /**
     * Starts both OTP sources, and both report to onOtpAutoReadResult. The SMS reader is created
     * only when none exists, so a repeated call does not register a second receiver. The zero-tap
     * reader is shared, so this manager's callback replaces any earlier manager's. Its handshake
     * list is rebuilt, with a fresh UUID for each installed flavour paired with its label.
     */
    fun startAutoRead(context: Context) {
        EventDatabaseHelper.logEvent(
            "sms_autoread_start",
            EventSource.SDK,
            LogType.REQUEST,
            versionName = SdkConstants.versionName,
            platform = SdkConstants.platform
        )
        if (AutoReadSDK.smsReader == null) {
            AutoReadSDK.smsReader = SmsOtpReader(context, ::onOtpAutoReadResult)
        }

        EventDatabaseHelper.logEvent(
            "wa_zerotap_start",
            EventSource.SDK,
            LogType.REQUEST,
            versionName = SdkConstants.versionName,
            platform = SdkConstants.platform
        )
        // The callback is set before the handshakes go out, so a reply to one of them reaches this
        // manager.
        val reader = AutoReadSDK.zeroTapReader.value
        reader.callback = ::onOtpAutoReadResult
        val handshakes = reader.handshakes
        // Cleared first so UUIDs from an earlier call are not kept next to the new ones.
        handshakes.clear()
        val handler = reader.handler
        // Handshake with every installed WhatsApp flavour (1 = consumer, 2 = business).
        if (WhatsAppHandshake.isInstalled(1, context)) {
            val uuid = UUID.randomUUID()
            handler.sendHandshake(uuid, context, 1)
            handshakes.add(Pair("consumer", uuid))
        }
        if (WhatsAppHandshake.isInstalled(2, context)) {
            val uuid = UUID.randomUUID()
            handler.sendHandshake(uuid, context, 2)
            handshakes.add(Pair("business", uuid))
        }
        // The receiver reaches the reader only through this weak reference, so it does not keep
        // the reader alive.
        PriradorAutoReadZeroTapReceiver.otpReaderImpl = WeakReference(reader)
    }

    /**
     * Mutates params in place, overwriting existing keys. isOTPAutoRead is always added; channel
     * keys are added only when a channel is recorded. Example: isOtpRead true and
     * SmsInfo(originAddress null, subscriptionId 3) adds isOTPAutoRead="true",
     * simSubscriptionId="3" and otpAutoReadChannel="SMS", with no smsOriginatingSource.
     */
    fun addAutoReadInfo(params: LinkedHashMap<String, String>) {
        val data = autoReadState

        params["isOTPAutoRead"] = data.isOtpRead.toString()

        data.channel?.let {
            when (it) {
                is AutoReadChannel.SmsInfo -> {
                    it.originAddress?.let { address ->
                        params["smsOriginatingSource"] = address
                    }
                    it.subscriptionId
                        ?.let { id -> params["simSubscriptionId"] = id.toString() }
                    params["otpAutoReadChannel"] = "SMS"
                }

                is AutoReadChannel.WaConsumer -> params["otpAutoReadChannel"] = "WHATSAPP_CONSUMER"
                is AutoReadChannel.WaBusiness -> params["otpAutoReadChannel"] = "WHATSAPP_BUSINESS"
            }
        }
    }

    /**
     * The first OTP recorded wins: later results return at once, and that includes skipping the
     * receiver cleanup at the end. A failure is only logged. A success is logged with the OTP
     * masked, stored in autoReadState, and then either verified through initiateAuth or delivered
     * as OTP_AUTO_READ. After a success or a failure the SMS receiver is unregistered and the
     * shared reader dropped, so SMS listening stops after the first result.
     */
    private fun onOtpAutoReadResult(result: Result<OTPAutoReadData>) {
        val state = autoReadState
        if (state.isOtpRead) return

        if (result.isFailure) {
            val msg = result.exceptionOrNull()?.message
                ?: "Failed for unknown reason"
            EventDatabaseHelper.logEvent(
                "sms_autoread_error",
                EventSource.SDK,
                LogType.RESPONSE,
                eventParams = mapOf("errorMessage" to msg),
                versionName = SdkConstants.versionName,
                platform = SdkConstants.platform
            )
        } else {
            val data = result.getOrNull()!!
            val channelInfo = data.channel
            val otp = data.otp

            val map = buildMap<String, Any> {
                // Only the length is logged: "482193" becomes "******".
                put("otp", "*".repeat(otp.length))
                when (channelInfo) {
                    is AutoReadChannel.SmsInfo -> {
                        put("channel", "SMS")
                        put("originAddress", channelInfo.originAddress ?: "NA")
                        put("subscriptionId", channelInfo.subscriptionId ?: -1)
                    }

                    is AutoReadChannel.WaConsumer -> put("channel", "WA_CONSUMER")
                    is AutoReadChannel.WaBusiness -> put("channel", "WA_BUSINESS")
                }
            }
            EventDatabaseHelper.logEvent(
                "sms_autoread_success",
                EventSource.SDK,
                LogType.RESPONSE,
                eventParams = map,
                versionName = SdkConstants.versionName,
                platform = SdkConstants.platform
            )

            if (SdkConstants.isDebug) Log.d("PriradorV2", "Received OTP from SMS")

            // Set before anything is sent, so a result from the other channel arriving later hits
            // the early return above.
            state.isOtpRead = true
            state.channel = data.channel

            // This body carries the raw OTP. During a background OneTap flow, sendResponse reads
            // its "otp" field to start verification.
            val body = JSONObject()
            body.put("otp", data.otp)
            state.channel?.let {
                body.put(
                    "otpAutoReadChannel",
                    when (it) {
                        is AutoReadChannel.SmsInfo -> "SMS"
                        is AutoReadChannel.WaBusiness -> "WHATSAPP_BUSINESS"
                        is AutoReadChannel.WaConsumer -> "WHATSAPP_CONSUMER"
                    }
                )
            }

            // initiateAuth takes its otp branch: it verifies at once, with the channel just
            // stored, and returns before any SIM collection. The current callback is read when
            // this branch runs and is passed as both the success and the error handler.
            if (SdkConstants.isOnetapAutoRead) {
                val intentRequest = IntentRequest()
                intentRequest.otp = data.otp
                coroutineScope.launch(Dispatchers.IO) {
                    initiateAuth(
                        intentRequest,
                        "",
                        currentResponseCallback(),
                        currentResponseCallback()
                    )
                }
            } else {
                sendResponse(PriradorResponse(ResponseType.OTP_AUTO_READ, body, 200))
            }
        }

        // unregisterReceiver throws if the receiver is not registered; that exception is ignored,
        // and finally still clears the field, so the reader is always left without a receiver.
        val smsReader = AutoReadSDK.smsReader
        if (smsReader != null) {
            val receiver = smsReader.receiver
            if (receiver != null) {
                try {
                    smsReader.context.unregisterReceiver(receiver)
                } catch (e: Exception) {
                } finally {
                    smsReader.receiver = null
                }
            }
        }
        AutoReadSDK.smsReader = null
    }

    /**
     * Example: reason "no activity found" gives INITIATE with status 500, errorCode "9001" and
     * errorMessage "Could not launch the provided intent: no activity found".
     */
    private fun createLaunchFailureResponse(reason: String): PriradorResponse {
        val body = JSONObject()
        body.put("errorCode", "9001")
        body.put("errorMessage", "Could not launch the provided intent: $reason")
        return PriradorResponse(ResponseType.INITIATE, body, 500)
    }

    /**
     * Does nothing once the weak reference has been collected. A live but hidden fragment is not
     * dismissed, yet its reference is still cleared. Dismissal is posted to the UI thread and
     * allows state loss, so it also works after the Activity has saved its state.
     */
    fun dismissHostDialog() {
        val hostRef = hostFragmentRef.get()
        if (hostRef != null) {
            hostRef.also {
                if (it.isVisible) {
                    activity.runOnUiThread {
                        it.dismissAllowingStateLoss()
                    }
                }
            }
            hostFragmentRef.clear()
        }
    }

    /**
     * Locks on this manager, and callers read the callback only at the moment of delivery, never
     * when the response was built.
     */
    @Synchronized
    fun currentResponseCallback(): (PriradorResponse) -> Unit = responseCallback

    /**
     * With pinning enabled and invalid pins, only the SSL failure response is sent and otpFlow is
     * never initialised. On otpFlow failure the app still receives PriradorResponse.initFailure.
     */
    suspend fun initializeSdk(): Boolean {
        // SslKindNone passes at once. For pinned, a null manager or invalid pins fail the check.
        val sdkInitSuccess = when (sslKind) {
            is SslKindNone -> true
            is SslKindPinned -> sslManager?.pinsValid ?: false
        }

        if (!sdkInitSuccess) {
            sendResponse(ResponseFactory.sslPinFailed())
            return false
        }

        // On success the body is SDK_READY with status 200 and the current tsId; on failure it is
        // the shared initFailure response. In both cases the response is sent only after the
        // background work below has been launched.
        val initResult = otpFlow.initialize()
        val responseBody: PriradorResponse = if (initResult) {
            val body = JSONObject()
            body.put("success", true)
            body.put("tsId", SdkContext.tsId())
            PriradorResponse(ResponseType.SDK_READY, body, 200)
        } else {
            PriradorResponse.initFailure
        }

        if (initResult) {
            EventDatabaseHelper.logEvent(
                "sdk_init_state_ready",
                EventSource.SDK,
                LogType.RESPONSE,
                statusCode = 200,
                eventParams = null
            )

            // Resumes pending status polling on the shared scope, so it continues even if this
            // manager's scope stops.
            sdkScope.launch {
                requestHandler.resume()
            }
            coroutineScope.launch {
                // Waits for otpFlow's own job, which carries the merchant config; a null job skips
                // the wait and merchantConfig is read as it is.
                otpFlow.job?.join()
                offerOneTapContacts(otpFlow.merchantConfig)
            }
        } else {
            EventDatabaseHelper.logEvent(
                "sdk_init_state_failed",
                EventSource.SDK,
                LogType.RESPONSE,
                eventParams = null,
                severityParam = "5003"
            )
        }
        sendResponse(responseBody)
        return initResult
    }

    /**
     * Opens the OneTap contacts dialog (CallbackDispatcher kind 17) with the merchant config's
     * device-bound identities and terms, unless it lists none or turns identity discovery off. A
     * picked contact continues as a OneTap login.
     */
    private suspend fun offerOneTapContacts(config: MerchantConfigResponse?) {
        val contacts = config?.deviceBindIdentities.orEmpty().map { it.toVerifiedContact() }
        if (contacts.isEmpty() || config?.merchant?.config?.isIdentityDiscoveryUiDisabled == true) return
        val authConfig = PriradorAuthConfig()
        withContext(Dispatchers.Main) {
            // The cast requires the Activity to be a FragmentActivity; any other type throws
            // inside this coroutine.
            val host = activity as FragmentActivity
            // Registered before the dialog runs, so a pick is delivered, and tied to the host's
            // lifecycle. The result bundle must hold a "contact" parcelable. The pick restarts as
            // startOnetapAuth with the same authConfig and with callbacks read at pick time.
            host.supportFragmentManager.setFragmentResultListener(OneTapDialog.PICK_KEY, host) { _, result ->
                val request = IntentRequest().apply { onetapData = OnetapRequestData(result.getParcelable("contact")!!) }
                coroutineScope.launch { startOnetapAuth(request, authConfig, currentResponseCallback(), currentResponseCallback()) }
            }
            // config is non-null here, because a non-empty contact list can only come from a
            // non-null config.
            CallbackDispatcher(ArrayList(contacts), authConfig, config!!.deviceBindingTnc, OneTapController(host), 17).run()
        }
    }

    fun sendResponse(response: PriradorResponse) {
        val statusCode = response.statusCode
        val data = response.response
        val responseType = response.responseType
        // The host dialog is dismissed on each call, before any filtering and whether or not the
        // response is delivered.
        dismissHostDialog()

        val currentAuthType = authType
        if (currentAuthType is OnetapAuthType) {
            // While a OneTap flow is active and config.isForeground is false, no response other than ONETAP
            // reaches the app. Every branch of this when ends in a return.
            if (!currentAuthType.authConfig.isForeground && responseType != ResponseType.ONETAP) {
                // INITIATE: a non-200 schedules one more dismissal and 200 is dropped. VERIFY
                // without SILENT_AUTH is dropped after a dismissal, and SILENT_AUTH with 9106 is
                // dropped the same way. Example: VERIFY with authType SILENT_AUTH and status 200
                // reaches the final return, so it is dropped with no extra dismissal.
                // OTP_AUTO_READ is turned into a verification.
                when (responseType) {
                    ResponseType.INITIATE -> {
                        if (statusCode != 200) {
                            sdkScope.launch(Dispatchers.Main) {
                                dismissHostDialog()
                            }
                        }
                    }

                    ResponseType.VERIFY -> {
                        if (data?.optString("authType") != "SILENT_AUTH") {
                            sdkScope.launch(Dispatchers.Main) {
                                dismissHostDialog()
                            }
                            return
                        }
                        if (statusCode == 9106) {
                            sdkScope.launch(Dispatchers.Main) {
                                dismissHostDialog()
                            }
                            return
                        }
                    }

                    ResponseType.OTP_AUTO_READ -> {
                        // The OTP comes first in params, followed by the auto-read fields. The
                        // verification result re-enters sendResponse, so it passes through this
                        // same filter.
                        val params = linkedMapOf("otp" to (data!!.optString("otp") ?: ""))
                        addAutoReadInfo(params)
                        otpVerifier.verifyOtp(params) { sendResponse(it) }
                        return
                    }

                    else -> {}
                }
                return
            }
        }

        // Checked only after the OneTap filter, so a background OneTap response with 9110 has
        // already returned above. Otherwise a 9110 response is logged and never reaches the
        // callback.
        if (statusCode == 9110) {
            EventDatabaseHelper.logEvent(
                "sdk_response_not_delivered",
                EventSource.CLIENT_TO_SDK,
                LogType.RESPONSE,
                statusCode = statusCode,
                eventParams = mapOf("responseType" to responseType.name, "reason" to "9110"),
                versionName = SdkConstants.versionName,
                platform = SdkConstants.platform
            )
            return
        }

        // Holds the SIM-store write, if any. Delivery waits for it, so the callback runs only
        // after the store is updated.
        var result: Deferred<*>? = null
        if (responseType == ResponseType.ONETAP) {
            val state = autoReadState

            // Example: identities[0] is {channel:"OTP", methods:["SMS"]} and SMS auto-read saw
            // subscription 2, so save(2). Without auto-read, lastSubscriptionId 5 and default data
            // subscription 5 give save(5), while a default of 3 gives saveDefault. Any other
            // channel, or no identity at all, clears the store.
            if (SdkConstants.isSimTrackingEnabled) {
                val applicationContext = activity.applicationContext
                val dataObject =
                    data?.optJSONObject("data")?.optJSONArray("identities")?.optJSONObject(0)

                if (dataObject != null) {
                    val channel = dataObject.optString("channel")
                    val methods = dataObject.optJSONArray("methods")
                    val method = methods?.optString(0) ?: ""
                    val isSilentAuth = channel == "SILENT_AUTH"
                    val isSmsMethod = channel == "OTP" && method == "SMS"

                    if (!isSilentAuth && !isSmsMethod) {
                        result = sdkScope.async(Dispatchers.IO) {
                            OnetapSimStore.clear(applicationContext)
                        }
                    } else {
                        val subscriptionId: Int?
                        if (state.isOtpRead) {
                            val info = state.channel as? AutoReadChannel.SmsInfo
                            subscriptionId = info?.subscriptionId
                        } else if (lastSubscriptionId != -1) {
                            val internalId = try {
                                // If this call throws, the id becomes -1, which cannot match a
                                // lastSubscriptionId that is not -1, so the path ends in
                                // saveDefault.
                                SubscriptionManager.getDefaultDataSubscriptionId()
                            } catch (e: Exception) {
                                -1
                            }
                            subscriptionId = if (internalId == lastSubscriptionId) internalId
                            else null
                        } else {
                            subscriptionId = null
                        }
                        result = if (subscriptionId != null) {
                            sdkScope.async(Dispatchers.IO) {
                                OnetapSimStore.save(applicationContext, subscriptionId)
                            }
                        } else {
                            sdkScope.async(Dispatchers.IO) {
                                OnetapSimStore.saveDefault(applicationContext)
                            }
                        }
                    }
                } else {
                    result = sdkScope.async(Dispatchers.IO) {
                        OnetapSimStore.clear(applicationContext)
                    }
                }
            }
            // These resets run on every ONETAP response, whether or not SIM tracking is on, so the
            // next flow starts with no auto-read state and no pending request.
            lastSubscriptionId = -1
            state.isOtpRead = false
            state.channel = null
            SdkConstants.versionName = ""
            SdkConstants.platform = ""
            SdkConstants.isVerificationPending = false
            SdkConstants.pendingRequest = null
            SdkConstants.isOnetapAutoRead = false

            // Persist the session tokens returned with the OneTap response.
            val sessionStore = SessionManager.store
            // Tokens are written only when sessionToken, refreshToken and sessionTokenJWT are all
            // non-empty. If refreshToken is missing, for example, nothing is stored and listeners
            // are not notified. The in-memory session and state are set before the prirador_state
            // entry is persisted.
            if (sessionStore.secureStorage != null && data != null) {
                val sessionInfo = data.optJSONObject("sessionInfo")
                if (sessionInfo != null) {
                    val sessionToken = sessionInfo.optString("sessionToken") ?: ""
                    val refreshToken = sessionInfo.optString("refreshToken") ?: ""
                    val sessionTokenJwt = sessionInfo.optString("sessionTokenJWT") ?: ""
                    if (sessionTokenJwt.isNotEmpty() && sessionToken.isNotEmpty() && refreshToken.isNotEmpty()) {
                        val session = NorsaNorInfo(sessionToken, refreshToken, sessionTokenJwt)
                        val priradorState = SdkConstants.currentState()
                        sessionStore.setSessionInfo(session)
                        sessionStore.state = priradorState
                        sessionStore.secureStorage!!.putString("prirador_state", priradorState)
                        // Listeners are notified last, after both the in-memory state and the
                        // prirador_state entry are written.
                        sessionStore.notifySessionChanged()
                    }
                }
            }
        }
        // For responses other than ONETAP, result is null and nothing is awaited. If the store
        // call threw, await rethrows it and the callback is not invoked for this response.
        sdkScope.launch(Dispatchers.Main) {
            result?.await()
            currentResponseCallback()(response)
        }
    }

    suspend fun sendOtpRequest(
        params: HashMap<String, String>,
        callback: (String) -> Unit
    ) {
        // The optional message goes to the callback before the response is sent; a null message
        // skips the callback.
        val result = oneTapHandler.sendOtp(params)
        val message = result.second
        if (message != null) {
            callback(message)
        }
        sendResponse(result.first)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun initiateAuth(
        request: IntentRequest,
        requestData: String,
        callback: (PriradorResponse) -> Unit,
        onError: (PriradorResponse) -> Unit
    ) {
        // An OTP request is verified at once and returns without collecting SIM or device details.
        // autoReadState is not reset on this path, so the auto-read channel is still reported.
        val otp = request.otp
        if (otp != null) {
            val params = LinkedHashMap(mapOf("otp" to otp))
            addAutoReadInfo(params)
            otpVerifier.verifyOtp(params) { sendResponse(it) }
            return
        }
        // Reset so a fresh initiation is not reported as auto-read and carries no old channel.
        val state = autoReadState
        state.isOtpRead = false
        state.channel = null
        if (request.hasHostUi()) {
            withContext(Dispatchers.Main) {
                dismissHostDialog()
            }
        }

        fingerprintMode = request.fingerprintMode
        // Runs only when the request asks for a fingerprint and the module class is present. A
        // pending job, or one completed with true, skips starting a new request; initiateAuth
        // itself carries on to SIM collection in every case.
        if (fingerprintMode != DeviceFingerprintMode.NONE && deviceIntelligenceUseCase.managerClass != null) {
            val job = fingerprintJob
            if (job != null && !job.isCompleted) {
                EventDatabaseHelper.logEvent(
                    "intel_auth_start",
                    EventSource.SDK,
                    LogType.RESPONSE,
                    eventParams = mapOf(
                        "status" to "pending",
                        "action" to "doing early return because fingerprinting job is already in pending state."
                    ),
                    versionName = SdkConstants.versionName,
                    platform = SdkConstants.platform
                )
                if (SdkConstants.isDebug) Log.d(
                    "PriradorV2",
                    "Device fingerprinting is in pending state, No fresh initiation. Returning..."
                )
            } else if (job != null && job.isCompleted && !job.isCancelled && job.getCompleted()) {
                EventDatabaseHelper.logEvent(
                    "intel_auth_result",
                    EventSource.SDK,
                    LogType.RESPONSE,
                    eventParams = mapOf(
                        "status" to "completed",
                        "action" to "doing early return because fingerprinting result not yet been obtained by onetap."
                    ),
                    versionName = SdkConstants.versionName,
                    platform = SdkConstants.platform
                )
                if (SdkConstants.isDebug) Log.d(
                    "PriradorV2",
                    "Device fingerprinting is available but not been used by OneTap token. No fresh initiation."
                )
            } else {
                // A job completed with false or cancelled is logged as a failure and its request
                // id cleared before a new request. A null job starts a new one directly.
                if (job != null && job.isCompleted && (job.isCancelled || !job.getCompleted())) {
                    EventDatabaseHelper.logEvent(
                        "intel_auth_error",
                        EventSource.SDK,
                        LogType.RESPONSE,
                        eventParams = mapOf(
                            "status" to "failure",
                            "action" to "retrying device fingerprinting."
                        ),
                        versionName = SdkConstants.versionName,
                        platform = SdkConstants.platform
                    )
                    if (SdkConstants.isDebug) Log.d("PriradorV2", "Device fingerprint failed!!!. Doing fresh start.")
                    SdkConstants.intelRequestId = null
                }
                // The id has the form "<random UUID>-<nanoTime>-<current state>"; it is stored
                // globally and also sent inside additionalInput.
                val requestId =
                    "${UUID.randomUUID()}-${System.nanoTime()}-${SdkConstants.currentState()}"
                SdkConstants.intelRequestId = requestId
                val identifiers = mapOf(
                    "rsId" to requestId,
                    "inId" to Pair(InstallationInfo.installId, InstallationInfo.deviceId).first,
                    "tsId" to SdkContext.tsId(),
                    "state" to SdkConstants.currentState()
                )
                val eventInput = mapOf(
                    "userEventType" to "LOGIN",
                    "merchantId" to SdkContext.merchantId(),
                    "additionalInput" to mapOf("rsId" to requestId)
                )
                val intelligenceClass = deviceIntelligenceUseCase.managerClass
                val newJob: CompletableDeferred<Boolean>?
                if (intelligenceClass == null) {
                    newJob = null
                } else {
                    // Calls the object's getIntelligenceAsync(Map, Map, Function1). A Kotlin
                    // lambda implements Function1, so it can be passed, and it completes the
                    // deferred with the module's success flag. Until the module calls it, the job
                    // stays pending and later calls skip fingerprinting. Any exception is logged
                    // and leaves a null job, so the next call tries again.
                    newJob = try {
                        val instance = intelligenceClass.getField("INSTANCE").get(null)!!
                        val method = intelligenceClass.getMethod(
                            "getIntelligenceAsync",
                            Map::class.java,
                            Map::class.java,
                            Function1::class.java
                        )
                        val deferred = CompletableDeferred<Boolean>()
                        method.invoke(
                            instance,
                            identifiers,
                            eventInput,
                            { success: Boolean -> deferred.complete(success) }
                        )
                        deferred
                    } catch (e: Exception) {
                        val message = e.message ?: "No error captured in exception."
                        val params = buildMap<String, String> {
                            put("where", "DeviceIntelligenceUseCase.callAsync")
                            put("message", message)
                        }
                        EventDatabaseHelper.logEvent(
                            "sdk_exception",
                            EventSource.SDK,
                            LogType.RESPONSE,
                            eventParams = params.ifEmpty { null },
                            severityParam = null,
                            versionName = SdkConstants.versionName,
                            platform = SdkConstants.platform
                        )
                        null
                    }
                }
                fingerprintJob = newJob
            }
        }

        val appContext = activity.applicationContext
        DeviceInfo.cellularEnabled = TelephonyUtils.isMobileDataOn(appContext)
        val applicationContext = activity.applicationContext

        // 0 is PackageManager.PERMISSION_GRANTED; an exception counts as not granted.
        val hasPermission = runCatching {
            applicationContext.packageManager.checkPermission(
                "android.permission.READ_PHONE_STATE", applicationContext.packageName
            ) == 0
        }.getOrDefault(false)

        val simDetails = JsonObject()
        val telephonyManager =
            applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // -1 is the platform's invalid subscription id and becomes null; an exception is logged
        // under its own "where" tag and also gives null.
        val defaultDataId: Int? = runCatching {
            val id = SubscriptionManager.getDefaultDataSubscriptionId()
            if (id == -1) null else id
        }.getOrElse { e ->
            val message = e.message
            val params = buildMap<String, String> {
                put("where", "SimDetailProvider.getDefaultDataSubscriptionId")
                if (message != null) put("message", message)
            }
            EventDatabaseHelper.logEvent(
                "sdk_exception",
                EventSource.SDK,
                LogType.RESPONSE,
                eventParams = params.ifEmpty { null },
                severityParam = null,
                versionName = SdkConstants.versionName,
                platform = SdkConstants.platform
            )
            null
        }
        val defaultDataSubscriptionId: Int?
        if (defaultDataId != null) {
            val dataDetails = JsonObject()
            val dataManager = runCatching {
                telephonyManager.createForSubscriptionId(defaultDataId)
            }.getOrNull()
            if (dataManager != null) {
                TelephonyUtils.addSimDetails(dataManager, dataDetails)
            }
            if (Build.VERSION.SDK_INT >= 29) {
                val slotIndex = runCatching { SubscriptionManager.getSlotIndex(defaultDataId) }.getOrNull()
                if (slotIndex != null) {
                    dataDetails.addProperty("slotIndex", slotIndex)
                }
            }
            dataDetails.addProperty("subscriptionId", defaultDataId)
            simDetails.add("defaultData", dataDetails)
            defaultDataSubscriptionId = defaultDataId
        } else {
            defaultDataSubscriptionId = null
        }

        // The same steps for the voice subscription, stored under defaultCall. This id is not used
        // again after this block.
        val defaultCallId: Int? = runCatching {
            val id = SubscriptionManager.getDefaultVoiceSubscriptionId()
            if (id == -1) null else id
        }.getOrElse { e ->
            val message = e.message
            val params = buildMap<String, String> {
                put("where", "SimDetailProvider.getDefaultCallSubscriptionId")
                if (message != null) put("message", message)
            }
            EventDatabaseHelper.logEvent(
                "sdk_exception",
                EventSource.SDK,
                LogType.RESPONSE,
                eventParams = params.ifEmpty { null },
                severityParam = null,
                versionName = SdkConstants.versionName,
                platform = SdkConstants.platform
            )
            null
        }
        if (defaultCallId != null) {
            val callDetails = JsonObject()
            val callManager = runCatching {
                telephonyManager.createForSubscriptionId(defaultCallId)
            }.getOrNull()
            if (callManager != null) {
                TelephonyUtils.addSimDetails(callManager, callDetails)
            }
            if (Build.VERSION.SDK_INT >= 29) {
                val slotIndex = runCatching { SubscriptionManager.getSlotIndex(defaultCallId) }.getOrNull()
                if (slotIndex != null) {
                    callDetails.addProperty("slotIndex", slotIndex)
                }
            }
            callDetails.addProperty("subscriptionId", defaultCallId)
            simDetails.add("defaultCall", callDetails)
        }

        val allSims = JsonArray()
        val simList: List<JsonObject>
        // With the permission granted, one entry per active subscription. Before API 29, integer
        // codes are padded: mcc 404 gives "404" and mcc 0 gives null; mnc 5 gives "05" and mnc 0
        // gives "00", since only mnc accepts zero.
        if (hasPermission) {
            simList = runCatching {
                val subscriptionManager = applicationContext
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                val activeSubscriptions = subscriptionManager.activeSubscriptionInfoList
                // A null list from the platform yields an empty "all" array rather than an error.
                if (activeSubscriptions == null) {
                    emptyList()
                } else {
                    activeSubscriptions.map { info ->
                        val details = JsonObject()
                        details.addProperty("subscriptionId", info.subscriptionId)
                        details.addProperty("slotIndex", info.simSlotIndex)
                        details.addProperty("carrierName", info.carrierName?.toString())
                        val sdkInt = Build.VERSION.SDK_INT
                        if (sdkInt >= 29) {
                            details.addProperty("carrierId", info.carrierId)
                        }
                        val mcc = runCatching {
                            if (sdkInt >= 29) {
                                info.mccString
                            } else {
                                info.mcc.takeIf { it > 0 }?.toString()?.padStart(3, '0')
                            }
                        }.getOrNull()
                        details.addProperty("mcc", mcc)
                        val mnc = runCatching {
                            if (Build.VERSION.SDK_INT >= 29) {
                                info.mncString
                            } else {
                                info.mnc.takeIf { it >= 0 }?.toString()?.padStart(2, '0')
                            }
                        }.getOrNull()
                        details.addProperty("mnc", mnc)
                        details.addProperty("countryIso", info.countryIso)
                        details
                    }
                }
            }.getOrElse { e ->
                val message = e.message
                val params = buildMap<String, String> {
                    put("where", "SimDetailProvider.getAllSubscriptionsWithDetails")
                    if (message != null) put("message", message)
                }
                EventDatabaseHelper.logEvent(
                    "sdk_exception",
                    EventSource.SDK,
                    LogType.RESPONSE,
                    eventParams = params.ifEmpty { null },
                    severityParam = null,
                    versionName = SdkConstants.versionName,
                    platform = SdkConstants.platform
                )
                emptyList()
            }
        } else {
            // Without the permission, a single entry is built from the default data subscription's
            // TelephonyManager, or the base manager if creating the scoped one fails. Example:
            // simOperator "40410" gives mcc "404" and mnc "10"; "404" gives mnc null; "" gives
            // both null. carrierId is always written as JSON null.
            var manager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val dataManager = runCatching {
                manager.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId())
            }.getOrNull()
            if (dataManager != null) {
                manager = dataManager
            }
            val simOperator = runCatching { manager.simOperator ?: "" }.getOrDefault("")
            val mcc = if (simOperator.length >= 3) simOperator.substring(0, 3) else null
            val mnc = if (simOperator.length > 3) simOperator.substring(3) else null
            val carrierName = runCatching { manager.simOperatorName }.getOrNull()
                ?.takeIf { it.isNotEmpty() }
            val countryIso = runCatching { manager.simCountryIso }.getOrNull()
                ?.takeIf { it.isNotEmpty() }
            val slotIndex: Int? = if (Build.VERSION.SDK_INT >= 29 && defaultDataSubscriptionId != null) {
                runCatching { SubscriptionManager.getSlotIndex(defaultDataSubscriptionId) }.getOrNull()
            } else {
                null
            }
            val details = JsonObject()
            details.addProperty("subscriptionId", defaultDataSubscriptionId)
            details.addProperty("slotIndex", slotIndex)
            details.addProperty("carrierName", carrierName)
            details.addProperty("carrierId", null as Number?)
            details.addProperty("mcc", mcc)
            details.addProperty("mnc", mnc)
            details.addProperty("countryIso", countryIso)
            simList = listOf(details)
        }
        for (details in simList) {
            allSims.add(details)
        }
        // The finished object holds defaultData and defaultCall when found, then isMobileDataOn,
        // hasReadPhoneStatePermission and all. It is stored globally in DeviceInfo for the
        // requests that follow.
        simDetails.addProperty("isMobileDataOn", TelephonyUtils.isMobileDataOn(applicationContext))
        simDetails.addProperty("hasReadPhoneStatePermission", hasPermission)
        simDetails.add("all", allSims)
        DeviceInfo.telephonyInfo = simDetails

        val deviceContext = SdkContext.deviceContext
        // Device details are rebuilt on each initiation, after the telephony info is set.
        deviceContext.deviceDetails = DeviceInfo.buildDeviceDetails(activity.applicationContext)

        // Its result is handed to the intent flows started below.
        val exchanged = postIntentUseCase.invoke(request, requestData, false)

        // The intent's flows run as children of this scope, with callback and onError as their
        // response callbacks; initiateAuth returns when all of them are done.
        kotlinx.coroutines.coroutineScope {
            priradorAuthCoroutine(callback, onError, request, this@PriradorV2Manager, exchanged)
        }
    }

    suspend fun startOnetapAuth(
        request: IntentRequest,
        config: PriradorAuthConfig,
        callback: (PriradorResponse) -> Unit,
        onError: (PriradorResponse) -> Unit
    ) {
        // Set before any other step, so the OneTap filter in sendResponse already applies to the
        // OTP shortcut's verification results.
        authType = OnetapAuthType(config, request.onetapData)
        lastSubscriptionId = -1

        // A non-empty config OTP is verified directly and returns; the request's onetapData is not
        // needed on this path.
        if (config.otp.length > 0) {
            val params = linkedMapOf("otp" to config.otp)
            addAutoReadInfo(params)
            otpVerifier.verifyOtp(params) { sendResponse(it) }
            return
        }
        val onetapData = request.onetapData
        // With no onetapData, the event is only logged and neither callback receives a response.
        if (onetapData == null) {
            val params = buildMap<String, String> {
                put("where", "onetap_data_null")
                put("message", "onetapRequestData is null in startOnetapAuth")
            }
            EventDatabaseHelper.logEvent(
                "sdk_exception",
                EventSource.SDK,
                LogType.RESPONSE,
                eventParams = if (params.isEmpty()) null else params,
                severityParam = null,
                versionName = SdkConstants.versionName,
                platform = SdkConstants.platform
            )
            return
        }
        // The picked contact's uuid becomes the requestData passed through initiateAuth to
        // postIntentUseCase.
        initiateAuth(request, onetapData.verifiedContact.uuid, callback, onError)
    }
}
