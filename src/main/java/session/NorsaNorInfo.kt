/*
 * Gson maps stored session tokens here; jwtToken reads the sessionTokenJWT key.
 */
package session

import com.google.gson.annotations.SerializedName

data class NorsaNorInfo(
    @SerializedName("sessionToken")
    val sessionToken: String,

    @SerializedName("refreshToken")
    val refreshToken: String,

    @SerializedName("sessionTokenJWT")
    val jwtToken: String
)
