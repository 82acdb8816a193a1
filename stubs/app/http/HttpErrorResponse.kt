// Stand-in for app.http.HttpErrorResponse, media3's renamed InvalidResponseCodeException (its response code).
package app.http

class HttpErrorResponse(@JvmField val responseCode: Int) : Exception("Response code: $responseCode")
