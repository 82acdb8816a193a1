// Stand-in for http.HttpCallback, the renamed Retrofit Callback.
package http

interface HttpCallback {
    fun onResponse(call: HttpCall, response: HttpResponse?)

    fun onFailure(call: HttpCall, error: Throwable?)
}
