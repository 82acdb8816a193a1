// Stand-in for http.HttpCall, the renamed Retrofit Call: whether it was cancelled.
package http

interface HttpCall {
    val canceller: Canceller

    fun interface Canceller {
        fun isCanceled(): Boolean
    }
}
