/*
 * Gson maps a session deletion reply's message and success flag here.
 */
package session

import com.google.gson.annotations.SerializedName

data class DeleteSessionResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
)
