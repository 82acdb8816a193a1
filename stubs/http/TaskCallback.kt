// Stand-in for http.TaskCallback, the renamed Retrofit Callback: a call's response or failure.
package http

interface TaskCallback {
    fun onCallResponse(call: HttpCall?, response: ApiResponse?)

    fun onCallFailure(call: HttpCall?, throwable: Throwable?)
}
