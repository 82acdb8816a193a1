/*
 * Rebuilds one backend request from a queued call's type string and loosely typed data map, sends
 * it with the ApiService of the SDK's ApiClient, and returns the parsed body. Each type maps to
 * exactly one endpoint and one request class. Fields read with !! are required, so a missing one
 * throws NullPointerException and a value of the wrong kind throws ClassCastException. Neither is
 * an IOException or HttpException. A type the when does not list throws IllegalArgumentException.
 */
package io.fenbelor.sdk.network

import android.content.Context
import io.fenbelor.sdk.FenbeLor
import io.fenbelor.sdk.models.request.CapturePaymentApiRequest
import io.fenbelor.sdk.models.request.HandleDeeplinkRequest
import io.fenbelor.sdk.models.request.InitRequest
import io.fenbelor.sdk.models.request.IntegrationRequest
import io.fenbelor.sdk.models.request.RemovePaymentApiRequest
import io.fenbelor.sdk.models.request.SetCustomerUserIdRequest
import io.fenbelor.sdk.models.request.SetUserDataRequest
import io.fenbelor.sdk.models.request.TrackEventApiRequest
import io.fenbelor.sdk.models.request.TriggerRequest
import io.fenbelor.sdk.models.request.UpdatePushTokenRequest
import retrofit2.HttpException

/**
 * Sends one queued call: type and data are what ApiWorkScheduler puts in a FenbeLorWorkRequest
 * (from the worker, after a JSON round trip, numbers arrive as Double). Throws on any failure,
 * so the worker retries or drops the call and the scheduler's fallback reports false.
 */
internal class ApiExecutor(private val context: Context) {
    /**
     * The casts check only that a value is a Map, not the types of its keys or values, so a bad
     * entry fails later where it is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun executeApiCall(type: String, data: Map<String, Any?>): Any {
        // Throws IllegalStateException when this runs in a process where init has not yet been
        // called.
        val api = FenbeLor.getInstance().apiClient().apiService
        // These local helpers read from data, and string also takes a nested map through from, so
        // fields of paymentData and removeData are read the same way.
        fun map(key: String) = data[key] as Map<String, Any?>?
        fun string(key: String, from: Map<String, Any?>? = data) = from?.get(key) as String?
        val response = when (type) {
            "initialize" -> api.initialize(
                InitRequest(
                    token = string("token")!!,
                    packageVersion = string("packageVersion")!!,
                    appVersion = string("appVersion")!!,
                    deviceData = map("deviceData")!!,
                    platform = string("platform")!!,
                    installInstanceId = string("installInstanceId")!!,
                    link = string("link"),
                    source = string("source"),
                    debug = data["debug"] as Boolean?,
                ),
            )
            "signup" -> api.trigger(TriggerRequest("signup", string("installInstanceId"), map("userData"), map("additionalData")))
            "send_event" -> api.trackEvent(TrackEventApiRequest(string("eventName")!!, map("eventData"), string("eventId")))
            "set_user_data" -> api.setUserData(SetUserDataRequest(map("userData")!!))
            "set_customer_user_id" -> api.setCustomerUserId(SetCustomerUserIdRequest(string("userId")!!))
            "update_push_token" -> api.updatePushToken(UpdatePushTokenRequest(string("pushToken")!!))
            "capture_payment" -> map("paymentData")!!.let {
                api.capturePayment(
                    CapturePaymentApiRequest(
                        paymentId = string("paymentId", it)!!,
                        orderId = string("orderId", it)!!,
                        amount = (it["amount"] as Number).toDouble(),
                        type = string("type", it)!!,
                        status = string("status", it)!!,
                        eventData = it["eventData"] as Map<String, Any?>?,
                    ),
                )
            }
            "remove_payment" -> map("removeData")!!.let {
                // Both ids are required, so a removeData map missing either one throws.
                api.removePayment(RemovePaymentApiRequest(string("orderId", it)!!, string("transactionId", it)!!))
            }
            "update_integrations" -> api.updateIntegrations(IntegrationRequest(map("integrationData")!!))
            "handle_deeplink" -> api.handleDeeplink(HandleDeeplinkRequest(string("deeplinkUrl")!!, map("metaInstallReferrer")))
            else -> throw IllegalArgumentException("Unknown API call type: $type")
        }
        // A 5xx answer is the server's passing trouble, thrown as HttpException so the worker tries again.
        if (response.code() >= 500) throw HttpException(response)
        // getOrThrow rethrows the failure handleResponse reports, and !! throws when the parsed
        // body is null, so this returns only a non-null body.
        return ApiClient.handleResponse(response).getOrThrow()!!
    }
}
