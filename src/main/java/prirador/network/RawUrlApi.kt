package prirador.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * Retrofit service for a raw HTTP GET to an arbitrary fully-qualified URL.
 */
internal interface RawUrlApi {

    /**
     * The full URL given here replaces the base URL entirely. The String result needs a converter
     * that can produce plain strings.
     */
    @GET
    @Headers("Content-Type: application/json")
    suspend fun fetchUrl(@Url url: String): Response<String>
}
