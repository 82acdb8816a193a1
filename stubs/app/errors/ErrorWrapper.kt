// Stand-in for app.errors.ErrorWrapper, a renamed library error that is rethrown.
package app.errors

class ErrorWrapper(message: String?, cause: Throwable?) : Exception(message, cause)
