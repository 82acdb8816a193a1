// Stand-in for app.parsing.SdkHolder, a renamed media3 parser error that is never retried.
package app.parsing

class SdkHolder(message: String?) : Exception(message)
