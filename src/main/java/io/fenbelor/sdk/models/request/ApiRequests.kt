/*
 * Plain data classes, one per backend call, serialized as request bodies; the nullable fields are
 * the ones ApiExecutor may pass as null when the queued data lacks them.
 */
package io.fenbelor.sdk.models.request

// Bodies of the ApiService calls, built by ApiExecutor from the work data ApiWorkScheduler writes.

data class InitRequest(
    val token: String,
    val packageVersion: String,
    val appVersion: String,
    val deviceData: Map<String, Any?>,
    val platform: String,
    val installInstanceId: String,
    val link: String? = null,
    val source: String? = null,
    val debug: Boolean? = null,
)

/**
 * ApiExecutor sets trigger to "signup", and the other fields may be null.
 */
data class TriggerRequest(
    val trigger: String,
    val installInstanceId: String?,
    val userData: Map<String, Any?>?,
    val additionalData: Map<String, Any?>?,
)

/**
 * eventData and eventId are optional, while eventName is required by ApiExecutor.
 */
data class TrackEventApiRequest(
    val eventName: String,
    val eventData: Map<String, Any?>?,
    val eventId: String?,
)

/**
 * amount reaches here as a Double even when it was queued as an integer, because ApiExecutor
 * converts it through Number.
 */
data class CapturePaymentApiRequest(
    val paymentId: String,
    val orderId: String,
    val amount: Double,
    val type: String,
    val status: String,
    val eventData: Map<String, Any?>?,
)

data class RemovePaymentApiRequest(
    val orderId: String,
    val transactionId: String,
)

data class SetCustomerUserIdRequest(
    val userId: String,
)

data class IntegrationRequest(
    val integrations: Map<String, Any?>,
)

data class UpdatePushTokenRequest(
    val pushToken: String,
)

data class HandleDeeplinkRequest(
    val deeplinkUrl: String,
    val metaInstallReferrer: Map<String, Any?>?,
)

data class SetUserDataRequest(
    val userData: Map<String, Any?>,
)
