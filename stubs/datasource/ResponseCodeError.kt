// Stand-in for datasource.ResponseCodeError, media3's InvalidResponseCodeException (renamed): an HTTP status failure.
package datasource

class ResponseCodeError(@JvmField val responseCode: Int) : DataSourceError("Response code: $responseCode")
