// Stand-in for Retrofit's HttpException (renamed): a non-2xx response.
package http

class HttpException(@JvmField val response: ApiResponse) : RuntimeException("HTTP " + response.raw.code + " " + response.raw.message)
