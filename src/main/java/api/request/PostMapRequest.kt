package api.request

import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import retrofit2.Response

/** Fetches the merchant config for the given state. */
internal class PostMapRequest(
    private val client: OtplessClient,
    private val state: String,
    private val body: Map<String, String>
) : ApiRequest<MerchantConfigResponse> {
    override suspend fun call(): Response<MerchantConfigResponse> = client.apiService.fetchMerchantConfig(state, body)
}
