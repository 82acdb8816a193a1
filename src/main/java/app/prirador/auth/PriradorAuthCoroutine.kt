/*
 * Runs one authentication attempt described by a server reply. It first stops early if the reply
 * carries a terminal error code. Otherwise it launches child coroutines for the token, start-flow,
 * passkey, polling and missed-call result work, then acts on the intent string: an https link, a
 * native app link with a state, or any other URI. Every launched job goes into one list, so the
 * function can wait for all of them together or cancel them all when an exception occurs.
 */
package app.prirador.auth

import android.net.Uri
import android.telephony.SubscriptionManager
import android.util.Log
import app.analytics.EventLogger
import app.auth.PostIntentUseCaseResponse
import app.event.EventSource
import app.event.LogType
import app.onetap.response.IntentRequest
import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseFactory
import app.onetap.response.ResponseType
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.util.Locale
import org.json.JSONObject

internal suspend fun CoroutineScope.priradorAuthCoroutine(
    onSuccess: ResponseCallback,
    onFailure: ResponseCallback,
    config: IntentRequest,
    client: PriradorV2Manager,
    request: PostIntentUseCaseResponse
){
    // Declared outside the try block so the catch block can cancel every child started before the
    // failure.
    val jobList = mutableListOf<Job>()
    try {

        val priradorResponse = request.priradorResponse
        val intentStr = request.intent
        val isMissedCallFallbackPossible = request.isSNA

        if (priradorResponse != null) {
            // The raw reply is forwarded before the error check. In the terminal case the client
            // therefore receives two responses: this one and then the AUTH_TERMINATED one.
            client.sendResponse(priradorResponse)
            val errorCode = priradorResponse.response?.optString("errorCode")
            if (errorCode in ResponseFactory.errorCodes) {
                val statusCode = priradorResponse.statusCode
                // Reparsing the string form gives the terminated response its own JSONObject
                // instead of sharing the original reply's object.
                val responseBody = priradorResponse.response?.toString()?.let { JSONObject(it) }
                val response =
                    PriradorResponse(ResponseType.AUTH_TERMINATED, responseBody, statusCode)
                EventLogger.sendEvent(
                    "sna_init_terminal_response",
                    EventSource.SDK,
                    LogType.RESPONSE,
                    eventOrigin = SdkSettings.eventOrigin,
                    eventContext = SdkSettings.eventContext
                )
                client.sendResponse(response)
                // Returning here happens before any child is launched, so there is nothing to join
                // or cancel.
                return
            }
        }
        request.tokenAsIdUIdAndTimerSettings?.let {
            jobList.add(launch {
                TokenCoroutine(it, onSuccess, onFailure).run(this)
            })
        }
        request.sdkAuthParams?.let {
            jobList.add(
                launch {
                    StartFlowCoroutine(
                        client,
                        request,
                        onFailure
                    ).run(this)
                }
            )
        }
        request.passkeyRequestStr?.let {
            jobList.add(
                launch {
                    MainFlowCoroutine(PriradorSdk::onFetchUId, onSuccess, config, client, request).run(this)
                }
            )
        }
        // When isSNA is true, polling is skipped even if it is required, and the ResultCoroutine
        // below may run instead.
        if (request.isPollingRequired && !isMissedCallFallbackPossible) {
            jobList.add(launch { TimerCoroutine(client, request).run(this) })
        }
        if (isMissedCallFallbackPossible && intentStr != null && !intentStr.isBlank()) {
            // If reading the default data subscription throws, -1 is used. The value is stored on
            // the client before ResultCoroutine is launched.
            val defaultSubId = try {
                SubscriptionManager.getDefaultDataSubscriptionId()
            } catch (e: Exception) {
                -1
            }
            client.lastSubscriptionId = defaultSubId
            val resultCoroutine = launch { ResultCoroutine(client, request) { }.run(this) }
            jobList.add(resultCoroutine)
        }
        // Without an intent there is nothing to open, so the function only waits for the children
        // already started.
        if (intentStr == null || intentStr.isBlank()) {
            jobList.joinAll(); return
        }
        val normalizedIntent = intentStr.lowercase(Locale.ROOT)
        // Lowercasing with Locale.ROOT makes the "ok" match independent of the device locale, so
        // "OK" also matches. An "ok" intent or any missed-call fallback case opens no URI.
        if (normalizedIntent == "ok" || isMissedCallFallbackPossible) {
            jobList.joinAll(); return
        }
        val uri: Uri = Uri.parse(intentStr)
        // A Truecaller link without a state is opened like any other intent
        val state = if (uri.scheme == "truecallersdk" && uri.host == "truesdk") {
            uri.getQueryParameter("state")
        } else {
            null
        }

        when {
            // This branch is checked first, so an https URI always goes to JsonMerger on the main
            // dispatcher, whatever its query parameters.
            uri.scheme == "https" -> {
                val jsonMergerCoroutine = launch(Dispatchers.Main) {
                    JsonMerger(client, uri).run(this)
                }
                jobList.add(jsonMergerCoroutine)
                EventLogger.sendEvent(
                    "sdk_intent_cct_launched",
                    EventSource.SDK,
                    LogType.REQUEST,
                    log = intentStr,
                    eventOrigin = SdkSettings.eventOrigin,
                    eventContext = SdkSettings.eventContext
                )
            }

            state != null -> {
                if (SdkSettings.isDebugLogEnabled)
                    Log.d("PriradorV2", "launching native truecaller")
                // The deferred is added to jobList and then awaited at once. This branch suspends
                // until the native verification finishes, while the catch block can still cancel
                // it.
                val coroutineStoreVerifier = async {
                    StoreVerifierCoroutine(client, state).run(this)
                }
                jobList.add(coroutineStoreVerifier)
                val result = coroutineStoreVerifier.await()
                if (SdkSettings.isDebugLogEnabled)
                    Log.d("PriradorV2", "received result from of native truecaller")
                // The result is a pair: a non-null first value means an error, otherwise second
                // holds the code to verify.
                val resultKind = if (result.first != null) "error" else "code"
                EventLogger.sendEvent(
                    "truecaller_native_launched",
                    EventSource.SDK,
                    LogType.REQUEST,
                    extra = mapOf("state" to state, "resultKind" to resultKind),
                    eventOrigin = SdkSettings.eventOrigin,
                    eventContext = SdkSettings.eventContext
                )
                val exceptionData = result.first
                val response: PriradorResponse
                if (exceptionData != null) {
                    val exception = exceptionData as Throwable
                    if (SdkSettings.isDebugLogEnabled)
                        Log.d("PriradorV2", "PRIRADOR EXCEPTION: ${exception.message}", exception)
                    val repository = client.authRepository
                    response = repository.reportError(exception as Exception)

                } else {
                    if (SdkSettings.isDebugLogEnabled)
                        Log.d("PriradorV2", "processing verify code native truecaller")
                    val repository = client.authRepository
                    // On the success path the second value must be non-null. Verification passes
                    // false and the UId callback to the auth repository.
                    response = repository.verify(result.second!!, false, PriradorSdk::onFetchUId)
                }
                // Either the error report or the verify result is delivered on the main dispatcher
                // through DeliverResponseCoroutine.
                jobList.add(launch(Dispatchers.Main) {
                    DeliverResponseCoroutine(client, response).run(this)
                })
            }
            else -> {
                // Any other scheme, including a Truecaller link without a state, goes to
                // FrameworkCredentialProvider with both the parsed URI and the raw string.
                val player = launch(Dispatchers.Main) {
                    FrameworkCredentialProvider(uri, client, intentStr).run(this)
                }
                jobList.add(player)
            }
        }
        // This waits for all children, including those launched before the intent dispatch, before
        // the function returns.
        jobList.joinAll()
    } catch (e: Exception) {
        jobList.forEach { it.cancel() }
        // A cancellation still cancels the children but sends no failure response. Any other
        // exception is reported as a launch failure, using "Something Went Wrong" when it has no
        // message.
        if (e !is CancellationException) {
            client.sendResponse(
                PriradorV2Manager.buildLaunchFailureResponse(client, e.message ?: "Something Went Wrong")
            )
        }
    }

}
