// Stand-in for app.load.FatalLoadError, a renamed media3 load error that is never retried.
package app.load

class FatalLoadError(message: String?) : Exception(message)
