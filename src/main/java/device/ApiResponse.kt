package device

import org.json.JSONObject

/**
 * Outcome of one backend call: ApiSuccess with the parsed body, or ApiFailure with the error
 * body. lapseMeta, when set, tells why a silent network auth request lapsed.
 */
sealed class ApiResponse {
    open val lapseMeta: JSONObject? get() = null
}

/** ApiResponse typed by the body a request parses. */
sealed interface ApiResult<out T>

class ApiSuccess<out T>(val data: T?) : ApiResponse(), ApiResult<T> {
    val value: T? get() = data
    val response: T? get() = data
}

/** body is the parsed error body ({"statusCode": .., "response": {..}}), null when there was none. */
class ApiFailure(
    val body: JSONObject?,
    override val lapseMeta: JSONObject? = null
) : ApiResponse(), ApiResult<Nothing> {
    val errorBody: JSONObject? get() = body
    val error: JSONObject? get() = body
}
