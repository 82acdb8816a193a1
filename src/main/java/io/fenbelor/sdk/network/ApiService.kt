/*
 * Declares the SDK's backend endpoints for Retrofit, which ApiClient turns into a working
 * implementation. Each path is relative and resolves against the client's base URL. Every call is
 * a suspend function that returns the raw Response, so HTTP error codes arrive as values instead
 * of exceptions, and callers pass them through ApiClient.handleResponse. Most endpoints send a
 * Gson-serialized JSON body and read back a BaseResponse.
 */
package io.fenbelor.sdk.network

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
import io.fenbelor.sdk.models.response.AttributionDataResponse
import io.fenbelor.sdk.models.response.BaseResponse
import io.fenbelor.sdk.models.response.DeeplinkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ApiService {
    @POST("api/client/init")
    suspend fun initialize(
        @Body request: InitRequest,
    ): Response<BaseResponse>

    @POST("api/client/trigger")
    suspend fun trigger(
        @Body request: TriggerRequest,
    ): Response<BaseResponse>

    @POST("api/client/capture-event")
    suspend fun trackEvent(
        @Body request: TrackEventApiRequest,
    ): Response<BaseResponse>

    @POST("api/client/capture-payment")
    suspend fun capturePayment(
        @Body request: CapturePaymentApiRequest,
    ): Response<BaseResponse>

    @POST("api/client/remove-captured-payment")
    suspend fun removePayment(
        @Body request: RemovePaymentApiRequest,
    ): Response<BaseResponse>

    @POST("api/client/customer-user-id")
    suspend fun setCustomerUserId(
        @Body request: SetCustomerUserIdRequest,
    ): Response<BaseResponse>

    @POST("api/client/integrations")
    suspend fun updateIntegrations(
        @Body request: IntegrationRequest,
    ): Response<BaseResponse>

    @POST("api/client/update-push-token")
    suspend fun updatePushToken(
        @Body request: UpdatePushTokenRequest,
    ): Response<BaseResponse>

    /**
     * Sends the same InitRequest body as initialize but parses the reply as
     * AttributionDataResponse.
     */
    @POST("api/client/attribution-data")
    suspend fun getAttributionData(
        @Body request: InitRequest,
    ): Response<AttributionDataResponse>

    /**
     * This is the only GET endpoint. The token is sent in the query string as the token parameter,
     * so the request has no body.
     */
    @GET("api/client/getProfile")
    suspend fun getProfile(
        @Query("token") token: String,
    ): Response<BaseResponse>

    /**
     * Takes an untyped map, so the JSON keys are whatever the caller supplies, and the values must
     * be types Gson can serialize.
     */
    @POST("api/client/log")
    suspend fun log(
        @Body body: Map<String, Any>,
    ): Response<BaseResponse>

    /**
     * The reply is parsed as DeeplinkResponse instead of BaseResponse.
     */
    @POST("api/client/handle-deeplink")
    suspend fun handleDeeplink(
        @Body request: HandleDeeplinkRequest,
    ): Response<DeeplinkResponse>

    @POST("api/client/set-user-data")
    suspend fun setUserData(
        @Body request: SetUserDataRequest,
    ): Response<BaseResponse>
}
