// Stand-in for app.errors.RetryListener, a renamed library interface that hands an error back by throwing it.
package app.errors

interface RetryListener {
    fun throwError(error: ErrorWrapper): Any
}
