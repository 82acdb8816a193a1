package api.request

import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse
import retrofit2.Response

/** The status of the transaction of the given state. */
internal class DeleteRequest(
    private val client: OtplessClient,
    private val state: String
) : ApiRequest<TransactionStatusResponse> {
    override suspend fun call(): Response<TransactionStatusResponse> =
        client.apiService.fetchTransactionStatus(state)
}
