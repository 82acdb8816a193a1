// Stand-in for app.http.HttpErrorResponse, media3's renamed InvalidResponseCodeException (its response code), as
// datasource.ResponseCodeError.
package app.http

typealias HttpErrorResponse = datasource.ResponseCodeError
