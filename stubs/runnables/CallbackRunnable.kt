// Stand-in for runnables.CallbackRunnable, an R8-merged Runnable of the Retrofit executor adapter: kind 10
// hands a response to the callback, kind 11 a failure.
package runnables

import http.ApiResponse
import http.HttpCall
import http.TaskCallback

class CallbackRunnable(
    private val call: Any,
    private val callback: TaskCallback?,
    private val value: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            10 -> callback?.onCallResponse(call as? HttpCall, value as ApiResponse?)
            else -> callback?.onCallFailure(call as? HttpCall, value as Throwable?)
        }
    }
}
