/*
 * Sends analytics events tagged with the SDK's request and app IDs, and gathers device details
 * into an event launched on the SDK's coroutine scope. The two session helpers fix the event name
 * and fill in defaults before delegating to logEvent.
 */
package norsanor

import android.content.Context
import analytics.Analytics
import app.event.EventSource
import app.event.LogType
import app.prirador.auth.PriradorSdk
import be.prirador.deviceEventCoroutine
import prirador.api.EventRepository
import be.prirador.SdkContext
import device.DeviceIdentifiers
import device.DeviceInfo
import kotlinx.coroutines.launch

import com.prirador.v2.android.sdk.utils.PriradorUtils

object NorsaNorLogger {

    @JvmStatic
    fun logSessionInactive(
        eventName: String,
        type: EventSource = EventSource.CLIENT_TO_SDK,
        action: LogType = LogType.RESPONSE,
        params: Map<String, Any?>? = null,
    ) {
        logEvent("session_inactive", eventName, type, action, params)
    }

    @JvmStatic
    fun logAuthLoop(
        message: String,
        type: LogType = LogType.RESPONSE,
        params: Map<String, Any?>? = null,
    ) {
        logEvent("session_auth_loop", message, EventSource.SDK, type, params)
    }

    @JvmStatic
    fun logEvent(
        event: String,
        subEvent: String,
        type: EventSource,
        action: LogType,
        params: Map<String, Any?>?,
    ) {
        // "state" is put before params, so a params entry with the same key replaces subEvent.
        // Null params add nothing.
        val data = buildMap<String, Any?> {
            put("state", subEvent)
            params?.let {
                putAll(it)
            }
        }
        Analytics.sendEvent(
            event,
            type,
            action,
            eventParams = data,
            requestId = PriradorSdk.requestId,
            appId = PriradorSdk.appId
        )
    }

    suspend fun collectDeviceInfo(context: Context) {
        // linkedMapOf keeps insertion order, so the entries reach the event in the order listed.
        val kotlinEventRequest = linkedMapOf(
            "deviceIds" to DeviceIdentifiers.collectInfo(),
            "appSignature" to PriradorUtils.getAppSignature(context),
            "isMobileDataActive" to DeviceInfo.cellularEnabled
        )
        val repository = EventRepository.instance
        // A version of 1.0 gives the label "prirador-headless-sdk(1.0)".
        val sdkLabel = "prirador-headless-sdk(${PriradorSdk.sdkInfo.version})"
        // Fails fast when the repository or its client is missing.
        repository.javaClass
        repository.client.javaClass
        // launch returns at once, and the event is sent on SdkContext.scope after this function
        // has returned, so its outcome is not reported back here.
        SdkContext.scope.launch {
            deviceEventCoroutine(
                kotlinEventRequest,
                sdkLabel
            )
        }
    }
}
