// Stand-in for http.ApiResponse, the renamed Retrofit Response: the raw HTTP status and the converted body.
package http

class ApiResponse(@JvmField val raw: Raw, @JvmField val body: Any?) {
    /** The raw response's status line. */
    class Raw(@JvmField val code: Int, @JvmField val message: String) {
        fun isSuccessful(): Boolean = code in 200..299
    }
}
