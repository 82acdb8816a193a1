/*
 * Carries a failed call's message, status code and optional JSON response body, and renders them
 * as text or as a JSONObject.
 */
package device

import org.json.JSONObject

class ApiException(
    val response: JSONObject?,
    val statusCode: Int = 0,
    message: String
) : Throwable(message) {
    override fun toString() =
        "message: $message\nstatusCode: $statusCode" + (response?.let { "\n$response" } ?: "")

    fun toJson() = JSONObject().apply {
        put("message", message)
        put("statusCode", statusCode)
        put("response", response)
    }
}
