/*
 * Turns each SDK operation into a FenbeLorWorkRequest whose type string names the operation and
 * whose data is a plain map built from the caller's arguments or request models. Every public
 * enqueue method follows the same path: build the map, then try FenbeLorWorkRequest.enqueue. If
 * that throws, the method runs the same type and map at once through a fresh ApiExecutor instead.
 * Each returns true when either step completes without throwing, and false when both throw. The
 * object keeps no state beyond its log tag, so calls can come in any order, and cancelAllWork
 * reaches only work that FenbeLorWorkRequest itself tracks.
 */
package io.fenbelor.sdk.work

import android.content.Context
import android.util.Log
import io.fenbelor.sdk.models.IntegrationData
import io.fenbelor.sdk.models.request.CapturePaymentRequest
import io.fenbelor.sdk.models.request.RemovePaymentRequest
import io.fenbelor.sdk.models.request.UserDataRequest
import io.fenbelor.sdk.network.ApiExecutor

/**
 * Schedules SDK API calls as work requests, falling back to direct API calls when enqueueing fails
 */
object ApiWorkScheduler {
    private const val TAG = "ApiWorkScheduler"

    /**
     * Converts CapturePaymentRequest to Map for work data
     */
    private fun capturePaymentToMap(paymentData: CapturePaymentRequest): Map<String, Any> {
        // Flattens the payment model into string keys. The type and status are sent by their value
        // property rather than as objects, and metadata travels under the key eventData. The
        // declared Map<String, Any> means none of these six entries may be null.
        return mapOf(
            "paymentId" to paymentData.paymentId,
            "orderId" to paymentData.orderId,
            "amount" to paymentData.amount,
            "type" to paymentData.paymentType.value,
            "status" to paymentData.paymentStatus.value, 
            "eventData" to paymentData.metadata
        )
    }


    /**
     * Converts RemovePaymentRequest to Map for work data
     */
    private fun removePaymentToMap(removeData: RemovePaymentRequest): Map<String, Any> {
        // Only the order and transaction identifiers are carried; enqueueRemovePayment nests the
        // result under removeData.
        return mapOf(
            "orderId" to removeData.orderId,
            "transactionId" to removeData.transactionId
        )
    }

    /**
     * Converts UserDataRequest to Map for work data
     */
    private fun userDataToMap(userData: UserDataRequest): Map<String, Any?> {
        // The optional arguments of the enqueue methods are left out of their maps when null, but
        // all thirteen keys here are always present. A null field is stored as a null value, which
        // is why the return type uses Any?.
        return mapOf(
            "id" to userData.id,
            "name" to userData.name,
            "email" to userData.email,
            "phone" to userData.phone,
            "mixpanelDistinctId" to userData.mixpanelDistinctId,
            "amplitudeDeviceId" to userData.amplitudeDeviceId,
            "posthogDistinctId" to userData.posthogDistinctId,
            "brazeDeviceId" to userData.brazeDeviceId,
            "netcoreDeviceGuid" to userData.netcoreDeviceGuid,
            "gaAppInstanceId" to userData.gaAppInstanceId,
            "gaSessionId" to userData.gaSessionId,
            "userCreatedAt" to userData.userCreatedAt,
            "isFirstTimeUser" to userData.isFirstTimeUser
        )
    }

    /**
     * Enqueues a signup work request
     */
    suspend fun enqueueSignup(
        context: Context,
        userData: UserDataRequest,
        additionalData: Map<String, Any>? = null,
        installInstanceId: String
    ): Boolean {
        // This check runs before the try, so a blank id such as "" or "   " throws
        // IllegalArgumentException to the caller instead of returning false, and nothing is
        // enqueued or sent.
        require(installInstanceId.isNotBlank()) { "installInstanceId must not be blank" }
        // The map is mutable so that the optional entry can be added afterwards. The user data is
        // nested as its own map under userData rather than merged into the top level.
        val workData = mutableMapOf<String, Any?>(
            "userData" to userDataToMap(userData),
            "installInstanceId" to installInstanceId
        )
        
        // A null additionalData leaves the key out entirely rather than storing a null, so the
        // receiving side sees either a map or no entry at all.
        if (additionalData != null) {
            workData["additionalData"] = additionalData
        }

        // This type string must match the one passed to executeApiCall in the fallback below,
        // since both paths describe the same operation with the same map.
        val request = FenbeLorWorkRequest(
            type = "signup",
            data = workData,
        )

        // A true result here means only that the request was handed to the work queue without
        // throwing, not that the server accepted it.
        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued signup work for user: ${userData.id}")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue signup work, falling back to direct API call", e)
            
            // Fallback to direct API call
            try {
                // The context is used only on this path. A new executor is created for each
                // fallback, and the call is made directly rather than queued; if it throws, this
                // code does not retry and returns false.
                val executor = ApiExecutor(context)
                executor.executeApiCall("signup", workData)
                Log.d(TAG, "Direct API call successful for signup: ${userData.id}")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for signup: ${userData.id}", apiException)
                false
            }
        }
    }

    /**
     * Enqueues a sendEvent work request
     */
    suspend fun enqueueSendEvent(
        context: Context,
        eventName: String,
        eventData: Map<String, Any>? = null,
        eventId: String? = null
    ): Boolean {
        // Only eventName is required, and eventData and eventId are added below only when
        // non-null. For example, enqueueSendEvent(ctx, "open") produces a map with the single key
        // eventName.
        val workData = mutableMapOf<String, Any?>(
            "eventName" to eventName
        )
        
        if (eventData != null) {
            workData["eventData"] = eventData
        }
        
        if (eventId != null) {
            workData["eventId"] = eventId
        }

        val request = FenbeLorWorkRequest(
            type = "send_event",
            data = workData,
        )

        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued send event work: $eventName")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue send event work, falling back to direct API call", e)
            
            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("send_event", workData)
                Log.d(TAG, "Direct API call successful for send event: $eventName")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for send event: $eventName", apiException)
                false
            }
        }
    }

    /**
     * Enqueues a setUserData work request
     */
    suspend fun enqueueSetUserData(
        context: Context,
        userData: UserDataRequest
    ): Boolean {
        // No optional entries exist here, so an immutable map is enough. It holds one key,
        // userData, with the same nested shape that signup uses.
        val workData = mapOf(
            "userData" to userDataToMap(userData)
        )

        val request = FenbeLorWorkRequest(
            type = "set_user_data",
            data = workData,
        )

        // Same enqueue-then-fallback sequence as enqueueSignup, with set_user_data as the type on
        // both paths.
        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued set user data work for user: ${userData.id}")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue set user data work, falling back to direct API call", e)
            
            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("set_user_data", workData)
                Log.d(TAG, "Direct API call successful for set user data: ${userData.id}")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for set user data: ${userData.id}", apiException)
                false
            }
        }
    }

    /**
     * Enqueues a setCustomerUserId work request
     */
    suspend fun enqueueSetCustomerUserId(
        context: Context,
        userId: String
    ): Boolean {
        // The user id is sent as given with no blank check, unlike installInstanceId in
        // enqueueSignup and enqueueInitialize.
        val workData = mapOf(
            "userId" to userId
        )

        val request = FenbeLorWorkRequest(
            type = "set_customer_user_id",
            data = workData,
        )

        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued set customer user id work for user: $userId")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue set customer user id work, falling back to direct API call", e)
            
            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("set_customer_user_id", workData)
                Log.d(TAG, "Direct API call successful for set customer user id: $userId")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for set customer user id: $userId", apiException)
                false
            }
        }
    }

    /**
     * Enqueues an updatePushToken work request
     */
    suspend fun enqueueUpdatePushToken(
        context: Context,
        pushToken: String
    ): Boolean {
        // The token goes in unchanged, and the log lines on this path leave its value out.
        val workData = mapOf(
            "pushToken" to pushToken
        )

        val request = FenbeLorWorkRequest(
            type = "update_push_token",
            data = workData,
        )

        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued update push token work")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue update push token work, falling back to direct API call", e)
            
            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("update_push_token", workData)
                Log.d(TAG, "Direct API call successful for update push token")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for update push token", apiException)
                false
            }
        }
    }

    /**
     * Enqueues a capturePayment work request
     */
    suspend fun enqueueCapturePayment(
        context: Context,
        paymentData: CapturePaymentRequest
    ): Boolean {
        // The flattened payment goes under paymentData, so the top-level map always has exactly
        // one key.
        val workData = mapOf(
            "paymentData" to capturePaymentToMap(paymentData)
        )

        val request = FenbeLorWorkRequest(
            type = "capture_payment",
            data = workData,
        )

        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued capture payment work: ${paymentData.paymentId}")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue capture payment work, falling back to direct API call", e)
            
            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("capture_payment", workData)
                Log.d(TAG, "Direct API call successful for capture payment: ${paymentData.paymentId}")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for capture payment: ${paymentData.paymentId}", apiException)
                false
            }
        }
    }

    /**
     * Enqueues a removePayment work request
     */
    suspend fun enqueueRemovePayment(
        context: Context,
        removeData: RemovePaymentRequest
    ): Boolean {
        // Follows the capture shape, with the two identifiers nested under removeData.
        val workData = mapOf(
            "removeData" to removePaymentToMap(removeData)
        )

        val request = FenbeLorWorkRequest(
            type = "remove_payment",
            data = workData,
        )

        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued remove payment work: ${removeData.orderId}")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue remove payment work, falling back to direct API call", e)
            
            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("remove_payment", workData)
                Log.d(TAG, "Direct API call successful for remove payment: ${removeData.orderId}")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for remove payment: ${removeData.orderId}", apiException)
                false
            }
        }
    }

    /**
     * Enqueues a setAdditionalData work request
     */
    suspend fun enqueueSetAdditionalData(
        context: Context,
        integrationData: IntegrationData
    ): Boolean {
        // IntegrationData supplies its own toMap, and the result is nested under integrationData.
        val workData = mapOf(
            "integrationData" to integrationData.toMap()
        )

        // The operation type is update_integrations rather than a name taken from the method, and
        // the fallback below uses the same string.
        val request = FenbeLorWorkRequest(
            type = "update_integrations",
            data = workData,
        )

        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued set additional data work")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue set additional data work, falling back to direct API call", e)
            
            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("update_integrations", workData)
                Log.d(TAG, "Direct API call successful for set additional data")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for set additional data", apiException)
                false
            }
        }
    }

    /**
     * Enqueues a handleDeeplink work request
     */
    suspend fun enqueueHandleDeeplink(
        context: Context,
        deeplinkUrl: String,
        metaInstallReferrer: Map<String, Any?>? = null
    ): Boolean {
        // The map is mutable so that the optional referrer can be added after construction.
        val workData = mutableMapOf<String, Any?>(
            "deeplinkUrl" to deeplinkUrl
        )
        // The other optional arguments in this object are tested only for null, but here an empty
        // referrer map is also dropped. Both null and emptyMap() therefore leave the key out.
        if (!metaInstallReferrer.isNullOrEmpty()) {
            workData["metaInstallReferrer"] = metaInstallReferrer
        }

        val request = FenbeLorWorkRequest(
            type = "handle_deeplink",
            data = workData,
        )

        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued handle deeplink work: $deeplinkUrl")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue handle deeplink work, falling back to direct API call", e)

            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("handle_deeplink", workData)
                Log.d(TAG, "Direct API call successful for handle deeplink")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for handle deeplink", apiException)
                false
            }
        }
    }

    /**
     * Enqueues an initialize work request
     */
    suspend fun enqueueInitialize(
        context: Context,
        token: String,
        packageVersion: String,
        appVersion: String,
        deviceData: Map<String, Any>,
        platform: String,
        installInstanceId: String,
        link: String? = null,
        source: String? = null,
        debug: Boolean? = null
    ): Boolean {
        // Same blank check as in signup, again outside the try, so IllegalArgumentException
        // reaches the caller rather than a false result.
        require(installInstanceId.isNotBlank()) { "installInstanceId must not be blank" }
        // Declared as Map<String, Any>, so no value can be null. The six required entries are
        // always present, and the optional ones are added below only when given.
        val workData = mutableMapOf<String, Any>(
            "token" to token,
            "packageVersion" to packageVersion,
            "appVersion" to appVersion,
            "deviceData" to deviceData,
            "platform" to platform,
            "installInstanceId" to installInstanceId
        )

        if (link != null) {
            workData["link"] = link
        }
        if (source != null) {
            workData["source"] = source
        }
        // Only null is tested, so debug = false is still sent as an explicit false entry, while
        // leaving debug out sends no debug key.
        if (debug != null) {
            workData["debug"] = debug
        }

        val request = FenbeLorWorkRequest(
            type = "initialize",
            data = workData,
        )

        // Same sequence as the other methods: enqueue, then on any Exception one direct
        // executeApiCall with type initialize and this same map.
        return try {
            FenbeLorWorkRequest.enqueue(request)
            Log.d(TAG, "Enqueued initialize work")
            true
        } catch (e: Exception) {
            Log.w(TAG, "Failed to enqueue initialize work, falling back to direct API call", e)

            // Fallback to direct API call
            try {
                val executor = ApiExecutor(context)
                executor.executeApiCall("initialize", workData)
                Log.d(TAG, "Direct API call successful for initialize")
                true
            } catch (apiException: Exception) {
                Log.e(TAG, "Both enqueue and direct API call failed for initialize", apiException)
                false
            }
        }
    }

    /**
     * Cancels all pending work requests
     */
    fun cancelAllWork() {
        // This is not a suspend function, and any exception from cancelAll is logged and
        // swallowed, so the caller gets no signal of failure. It affects only work that
        // FenbeLorWorkRequest tracks.
        try {
            FenbeLorWorkRequest.cancelAll()
            Log.d(TAG, "Cancelled all pending work requests")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to cancel work requests", e)
        }
    }
}
