/*
 * Delivers one AuthResponse to the manager's callback and logs an analytics event for it. Before
 * delivery it may block on fingerprint work, and for every ONETAP response it clears shared state
 * on AuthSdk and the manager, so the next request starts without a cached token or fingerprint
 * job.
 */
package app.prirador.auth

import analytics.Analytics
import android.util.Log
import app.event.EventSource
import app.event.LogType
import app.onetap.response.AuthResponse
import app.onetap.response.DeviceFingerprintMode
import app.onetap.response.ResponseType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Dispatches a response back to the client application.
 *
 * This routine performs the following steps:
 *  1. Awaits the pending job, if any.
 *  2. For ONETAP responses, waits for synchronous device fingerprinting when its SDK
 *     is initialised, then clears the cached token and resets fingerprinting state.
 *  3. Logs the response event and invokes the registered callback.
 */
class ResponseDispatcher(private val `$fingerprintJob`: Ref.ObjectRef<Deferred<*>?>,
                         private val `$response`: AuthResponse,
                         private val `this$0`: AuthV2Manager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If this job failed, await rethrows and invoke exits before any logging or callback.
        `$fingerprintJob`.element?.await()

        if (`$response`.responseType == ResponseType.ONETAP) {
            val fingerprintJob = `this$0`.fingerprintJob
            // In any other mode, or once the job has finished, the response goes out without
            // waiting.
            if (`this$0`.fingerprintMode == DeviceFingerprintMode.SYNC && fingerprintJob != null && !fingerprintJob.isCompleted) {
                // The fingerprinting SDK is optional and looked up by reflection
                var sdkReady = false
                // A null class, a missing INSTANCE or isInit member, or a non-Boolean result
                // leaves sdkReady false, and the wait is skipped.
                val sdkClass = `this$0`.deviceIntelligenceUseCase.managerClass
                if (sdkClass != null) {
                    try {
                        val instance = sdkClass.getField("INSTANCE").get(null)!!
                        val isInit = sdkClass.getMethod("isInit").invoke(instance) as? Boolean
                        if (isInit != null) {
                            sdkReady = isInit
                        }
                    } catch (e: Exception) {
                    }
                }
                if (sdkReady) {
                    // Ensure device fingerprinting finishes before the response is delivered.
                    val error = runCatching { fingerprintJob.await() }.exceptionOrNull()
                    // A failed fingerprint job is only logged, and only in debug, and the response
                    // is still delivered.
                    if (error != null) {
                        val dlgMessage = "Device fingerprinting await failed: ${error.message}"
                        if (AuthSdk.isDebug) {
                            Log.d("AuthV2", dlgMessage)
                        }
                    }
                }
            }

            // This reset runs for every ONETAP response, whether or not the wait above happened.
            AuthSdk.pendingToken = null
            `this$0`.fingerprintJob = null
            `this$0`.fingerprintMode = DeviceFingerprintMode.NONE
        }

        // With no handler the method returns here, so neither the analytics event nor the callback
        // happens.
        if (`this$0`.requestHandler == null) {
            val error = Throwable("Cannot invoke response because response callback is not set. Please set the response callback to receive responses.")
            if (AuthSdk.isDebug) {
                Log.e("AuthV2", "AUTH EXCEPTION: ${error.message}", error)
            }
            return
        }

        val message = `$response`.toString()
        if (AuthSdk.isDebug) {
            Log.d("AuthV2", message)
        }

        val responseData = `$response`.response
        val responseType = `$response`.responseType
        val normalizedType = responseType.name.lowercase(Locale.ROOT)
        // For example, ResponseType.ONETAP yields the event name "sdk_response_onetap".
        val normalizedEvent = "sdk_response_$normalizedType"

        // Ordinal 0 reports an errorCode only when a payload exists and the status is not 200, and
        // a null statusCode throws there; ordinal 1 reports it whenever a payload exists; other
        // types report none.
        val resolvedErrorCode = when (responseType.ordinal) {
            0 -> {
                if (`$response`.statusCode!! != 200 && responseData != null) {
                    responseData.optString("errorCode")
                } else {
                    null
                }
            }
            1 -> responseData?.optString("errorCode")
            else -> null
        }

        // Only non-ONETAP payloads reach analytics: each key is copied with null values turned
        // into "", and an empty map becomes null so no data is sent.
        val responseDataMap = if (responseType != ResponseType.ONETAP) {
            buildMap<String, Any> {
                responseData?.keys()?.let { keys ->
                    while (keys.hasNext()) {
                        val newValue = keys.next()!!
                        val oldValue = responseData.opt(newValue) ?: ""
                        put(newValue, oldValue)
                    }
                }
            }.takeIf { it.isNotEmpty() }
        } else {
            null
        }

        Analytics.logEvent(
            normalizedEvent,
            EventSource.CLIENT_TO_SDK,
            LogType.RESPONSE,
            statusCode = `$response`.statusCode,
            data = responseDataMap,
            errorCode = resolvedErrorCode,
            clientToken = AuthSdk.clientToken,
            clientId = AuthSdk.clientId
        )

        // The client callback is invoked last, after the analytics event has been logged.
        `this$0`.currentResponseCallback().invoke(`$response`)
    }
}
