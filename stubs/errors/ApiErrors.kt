// Stand-in for errors.ApiErrors, the webview_flutter pigeon's error builder (renamed): an error with code, message, details.
package errors

object ApiErrors {
    class ApiError(@JvmField val code: String, message: String, @JvmField val details: Any?) : RuntimeException(message)

    @JvmStatic
    fun createError(code: String, message: String, details: String): Any = ApiError(code, message, details)
}
