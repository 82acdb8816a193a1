package api.request

import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import retrofit2.Response

/** The silent-network-auth status of a multi-factor transaction (with lapse metadata when given). */
internal class AuthPutRequest(
    private val client: OtplessClient,
    private val state: String,
    private val body: Map<String, String>
) : ApiRequest<TransactionStatusResponse> {
    override suspend fun call(): Response<TransactionStatusResponse> =
        client.apiService.postMfaSnaStatus(state, body)
}
