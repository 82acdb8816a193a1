package api.request

import retrofit2.Response

/**
 * One backend call, run by OtplessClient.execute.
 */
interface ApiRequest<T> {
    suspend fun call(): Response<T>
}
