// Stand-in for the renamed Retrofit Callback.
package http

interface ResponseCallback {
    fun onResponse(call: RequestCall, response: ApiResponse)

    fun onFailure(call: RequestCall, e: Throwable)
}
