// Stand-in for app.http.HttpStatusError, media3's renamed HttpDataSourceException (its reason code).
package app.http

class HttpStatusError(@JvmField val reason: Int) : Exception("Reason: $reason")
