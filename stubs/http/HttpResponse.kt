// Stand-in for http.HttpResponse, the renamed Retrofit Response: the code and body.
package http

class HttpResponse(@JvmField val code: Int, @JvmField val body: Any?)
