/*
 * Declares the Retrofit session endpoints. Refresh, authenticate and delete each send
 * caller-supplied headers plus a string map as the JSON body. They return the raw Response, so
 * callers check the status code themselves.
 */
package prirador.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import session.AuthenticateSessionResponse
import session.DeleteSessionResponse
import session.RefreshSessionResponse

internal interface SessionApi {

    /**
     * Without a leading slash, these paths resolve relative to the base URL's path.
     */
    @POST("v4/session/refresh")
    suspend fun refreshSession(
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, String>
    ): Response<RefreshSessionResponse>

    @POST("v4/session/authenticate")
    suspend fun authenticateSession(
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, String>
    ): Response<AuthenticateSessionResponse>

    @HTTP(
        method = "DELETE",
        path = "v4/session/{sessionToken}",
        hasBody = true
    )
    suspend fun deleteSession(
        @Path("sessionToken") sessionToken: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, String>
    ): Response<DeleteSessionResponse>
}
