package api.request

import com.prirador.v2.android.sdk.network.model.StateApiResponse
import retrofit2.Response

/** Fetches a new backend state for this start. */
internal class GetMapRequest(
    private val client: OtplessClient,
    private val params: Map<String, String>
) : ApiRequest<StateApiResponse> {
    override suspend fun call(): Response<StateApiResponse> = client.apiService.fetchState(params)
}
