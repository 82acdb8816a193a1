/*
 * Gson maps a response body's sessionTokenJWT field into this holder.
 */
package session

import com.google.gson.annotations.SerializedName

data class AuthenticateSessionResponse(
    @SerializedName("sessionTokenJWT")
    val sessionTokenJWT: String
)
