// Stand-in for the renamed Retrofit Call: sends its request and answers the callback; can be cancelled.
package http

interface ApiCall : RequestCall {
    fun enqueue(callback: ResponseCallback)

    fun cancel()
}
