/*
 * Declares the Retrofit transaction endpoints. Each is keyed by a state path segment except
 * fetchState, which takes only query parameters. All return the raw Response, so callers read the
 * status and body themselves. ApiServiceHolder creates the implementation from the Retrofit
 * instance it builds.
 */
package prirador.network

import com.prirador.v2.android.sdk.network.model.IntentResponse
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.network.model.PostIntentRequestBody
import com.prirador.v2.android.sdk.network.model.StateApiResponse
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface TransactionApi {

    /**
     * A leading slash makes each path resolve from the host root, dropping any path on the base
     * URL.
     */
    @GET("/v2/state")
    suspend fun fetchState(@QueryMap params: Map<String, String>): Response<StateApiResponse>

    /**
     * This path, silent-auth-status and mfa-sna-status match NetworkLogInterceptor's polling
     * check, so successful polls get no analytics entries there.
     */
    @GET("/v3/lp/user/transaction/status/{state}")
    suspend fun fetchTransactionStatus(@Path("state") state: String): Response<TransactionStatusResponse>

    @POST("/v3/lp/user/transaction/intent/{state}")
    suspend fun postIntent(
        @Path("state") state: String,
        @Body body: PostIntentRequestBody
    ): Response<IntentResponse>

    @POST("/v3/merchant/config/{state}")
    suspend fun fetchMerchantConfig(
        @Path("state") state: String,
        @Body body: Map<String, String?>
    ): Response<MerchantConfigResponse>

    @POST("/v3/lp/user/transaction/code/{state}")
    suspend fun submitCode(
        @Path("state") state: String,
        @Body body: Map<String, String?>
    ): Response<TransactionStatusResponse>

    @GET("/v3/lp/user/transaction/silent-auth-status/{state}")
    suspend fun fetchSilentAuthStatus(
        @Path("state") state: String,
        @QueryMap params: Map<String, String>
    ): Response<TransactionStatusResponse>

    /**
     * mfa-sna-status is a POST with a body, while silent-auth-status is a GET with query
     * parameters. Both return TransactionStatusResponse, as do fetchTransactionStatus, submitCode
     * and submitOtp.
     */
    @POST("/v3/lp/user/transaction/mfa-sna-status/{state}")
    suspend fun postMfaSnaStatus(
        @Path("state") state: String,
        @Body body: Map<String, String>
    ): Response<TransactionStatusResponse>

    @POST("/v3/lp/user/transaction/otp/{state}")
    suspend fun submitOtp(
        @Path("state") state: String,
        @Body body: Map<String, String?>
    ): Response<TransactionStatusResponse>
}
