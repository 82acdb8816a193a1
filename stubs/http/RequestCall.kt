// Stand-in for the renamed Retrofit Call as its callbacks see it: the request it sends.
package http

interface RequestCall {
    fun request(): okhttp3.Request
}
