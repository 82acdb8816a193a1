package api.request

import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import retrofit2.Response

/** Verifies an OTP for the transaction of the given state. */
internal class AuthPostRequest(
    private val client: OtplessClient,
    private val state: String,
    private val params: Map<String, Any?>
) : ApiRequest<TransactionStatusResponse> {
    override suspend fun call(): Response<TransactionStatusResponse> =
        client.apiService.submitOtp(state, params.mapValues { it.value?.toString() })
}
