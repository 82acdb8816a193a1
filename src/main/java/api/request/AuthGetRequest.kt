package api.request

import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import retrofit2.Response

/** Submits a provider's result (Truecaller code, passkey, OTP) for the transaction of the given state. */
internal class AuthGetRequest(
    private val client: OtplessClient,
    private val state: String,
    private val payload: Map<String, Any?>
) : ApiRequest<TransactionStatusResponse> {
    override suspend fun call(): Response<TransactionStatusResponse> =
        client.apiService.submitCode(state, payload.mapValues { it.value?.toString() })
}
