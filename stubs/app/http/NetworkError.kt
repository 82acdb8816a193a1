// Stand-in for app.http.NetworkError, a renamed media3 network error.
package app.http

class NetworkError(message: String?) : Exception(message)
