package api.request

import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import retrofit2.Response

/** The silent-network-auth status of a transaction (with lapse metadata when given). */
internal class PutMapRequest(
    private val client: OtplessClient,
    private val state: String,
    private val params: Map<String, String>
) : ApiRequest<TransactionStatusResponse> {
    override suspend fun call(): Response<TransactionStatusResponse> =
        client.apiService.fetchSilentAuthStatus(state, params)
}
