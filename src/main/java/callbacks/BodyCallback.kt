package callbacks

import http.ApiResponse
import http.CallFuture
import http.HttpException
import http.RequestCall
import http.ResponseCallback

/**
 * Completes a call's future with the response body, or with the failure: a non-2xx response fails it
 * with HttpException.
 */
class BodyCallback(private val future: CallFuture, private val kind: Int) : ResponseCallback {
    override fun onResponse(call: RequestCall, response: ApiResponse) {
        if (response.raw.isSuccessful()) future.complete(response.body)
        else future.completeExceptionally(HttpException(response))
    }

    override fun onFailure(call: RequestCall, e: Throwable) {
        future.completeExceptionally(e)
    }
}
